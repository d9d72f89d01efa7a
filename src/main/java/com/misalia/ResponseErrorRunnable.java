/*
 * When run, passes the stored OkHttp response's status code and a fixed "Response error!" message
 * to GameConfig.handleError.
 */
package com.misalia;

import com.misalia.gamelibrary.GameConfig;
import okhttp3.Response;

public final class ResponseErrorRunnable implements Runnable {
    public final Response response;

    public ResponseErrorRunnable(Response response) {
        this.response = response;
    }

    @Override
    public final void run() {
        GameConfig.handleError(this.response.code(), "Response error!");
    }
}
