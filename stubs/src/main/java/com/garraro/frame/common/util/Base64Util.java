package com.garraro.frame.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the maker's framework: Base64 of a string's UTF-8 bytes.
 */
public class Base64Util {

    public static String encodeBASE64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
