/*
 * Runnable that reports an okhttp Response's HTTP status code to GameConfig with the fixed message
 * "Response error!".
 */
package com.misalia;

import okhttp3.Response;

public final class ResponseErrorTask implements Runnable {

    public final Response response;

    public ResponseErrorTask(Response response) {
        this.response = response;
    }

    @Override
    public final void run() {
        com.misalia.gamelibrary.GameConfig.notifyError(response.code(), "Response error!");
    }
}
