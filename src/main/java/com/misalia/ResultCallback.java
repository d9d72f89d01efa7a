/*
 * Receives a request's outcome: success without data, or an error code and message.
 */
package com.misalia;

public interface ResultCallback {
    void onSuccess();

    void onError(int code, String message);
}
