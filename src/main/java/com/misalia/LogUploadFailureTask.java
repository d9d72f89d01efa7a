/*
 * Runs on the main thread after a log upload failed on the network or was finally rejected. It
 * logs the exception text and reports code 999 with a fixed message to the upload's listener.
 */
package com.misalia;

import com.misalia.gamelibrary.utils.CFL;

import java.io.IOException;

public final class LogUploadFailureTask implements Runnable {
    public final LogUploadCallback callback;
    public final IOException exception;

    public LogUploadFailureTask(LogUploadCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        CFL.error("CFGame_CFGameService", "reqLogUpload error: " + this.exception.toString());
        this.callback.listener.onError(999, "请求失败");
    }
}
