/*
 * Wraps a single immutable string with no other behavior.
 */
package com.misalia;

public final class StringHolderB {
    public final String value;

    public StringHolderB(String value) {
        this.value = value;
    }
}
