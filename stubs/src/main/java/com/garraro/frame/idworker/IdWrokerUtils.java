package com.garraro.frame.idworker;

/**
 * Stand-in for the maker's framework: unique, increasing ids (milliseconds shifted left by 12 bits,
 * the low bits counting ids made in the same millisecond).
 */
public class IdWrokerUtils {

    private static long lastId;

    public static synchronized long nextId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis() << 12);
        return lastId;
    }
}
