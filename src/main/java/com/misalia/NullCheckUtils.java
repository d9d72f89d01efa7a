/*
 * Throws ClassCastException for any non-null argument; null passes silently.
 */
package com.misalia;

public abstract class NullCheckUtils {
    public static void assertNull(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }
}
