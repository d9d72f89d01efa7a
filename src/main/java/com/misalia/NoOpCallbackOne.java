/*
 * A ResultCallback that silently ignores both success and error.
 */
package com.misalia;

public final class NoOpCallbackOne implements ResultCallback {
    @Override
    public final void onError(int errorCode, String errorMessage) {
    }

    @Override
    public final void onSuccess() {
    }
}
