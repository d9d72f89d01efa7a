/*
 * Concatenates a string and the decimal text of an int, e.g. appendInt("id", 7) gives "id7".
 */
package com.misalia;

public abstract class StringUtils2 {
    public static String appendInt(String base, int value) {
        StringBuilder sb = new StringBuilder(base);
        sb.append(value);
        return sb.toString();
    }
}
