/*
 * Runnable that reports a null-response error to GameConfig, using the HTTP status code of the
 * captured okhttp response as the error code.
 */
package com.misalia;

import com.misalia.gamelibrary.GameConfig;
import okhttp3.Response;

public final class ResponseNullReporter implements Runnable {
    public final Response response;

    public ResponseNullReporter(Response response) {
        this.response = response;
    }

    public final void run() {
        GameConfig.notifyError(response.code(), "response is null!");
    }
}
