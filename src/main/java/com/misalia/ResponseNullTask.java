/*
 * Runnable that reports an okhttp Response's HTTP status code to GameConfig with the fixed message
 * "Response is null".
 */
package com.misalia;

import okhttp3.Response;

public final class ResponseNullTask implements Runnable {

    public final Response response;

    public ResponseNullTask(Response response) {
        this.response = response;
    }

    @Override
    public final void run() {
        com.misalia.gamelibrary.GameConfig.notifyError(response.code(), "Response is null");
    }

}
