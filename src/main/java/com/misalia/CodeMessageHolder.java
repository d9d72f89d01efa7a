/*
 * Pairs a fixed integer code with a message that can be reassigned later.
 */
package com.misalia;

public final class CodeMessageHolder {
    public final int code;
    public String message;

    public CodeMessageHolder(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
