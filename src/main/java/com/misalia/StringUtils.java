package com.misalia;

public abstract class StringUtils {
    /**
     * Appends the decimal form of l to string1. A null string1 throws NullPointerException.
     */
    public static String concat(String string1, long l) {
        return new StringBuilder(string1).append(l).toString();
    }
}
