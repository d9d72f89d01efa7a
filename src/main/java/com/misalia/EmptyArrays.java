/*
 * Shared zero-length int and Object arrays for any empty-array result.
 */
package com.misalia;

public abstract class EmptyArrays {

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
}
