package com.garraro.frame.common.util;

import com.garraro.frame.idworker.IdWrokerUtils;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the maker's framework: numbers for goods and orders.
 */
public class OrderUtil {

    /**
     * A unique number: the prefix, a unique id, then n random digits.
     */
    public static String createNo(String prefix, int n) {
        StringBuilder no = new StringBuilder(prefix).append(IdWrokerUtils.nextId());
        for (int i = 0; i < n; i++) {
            no.append(ThreadLocalRandom.current().nextInt(10));
        }
        return no.toString();
    }
}
