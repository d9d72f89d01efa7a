package com.misalia;

public abstract class StringUtils {
    /**
     * Appends the decimal form of value to prefix. A null prefix throws NullPointerException.
     */
    public static String concat(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }
}
