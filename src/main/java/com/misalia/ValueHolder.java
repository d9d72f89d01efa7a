/*
 * Immutable wrapper for a single int set at construction.
 */
package com.misalia;

public final class ValueHolder {
    public final int value;

    public ValueHolder(final int value) {
        this.value = value;
    }
}
