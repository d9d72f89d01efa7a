/*
 * Result callback whose error and success handlers both do nothing.
 */
package com.misalia;

public final class EmptyResultCallback implements com.misalia.ResultCallback {
    @Override
    public final void onError(final int code, final String message) {
    }

    @Override
    public final void onSuccess() {
    }
}
