/*
 * Wraps a single immutable int value with no other behavior.
 */
package com.misalia;

public final class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
