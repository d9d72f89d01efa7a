/*
 * Wraps a single immutable string with no other behavior.
 */
package com.misalia;

public final class StringHolder {
    public final String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
