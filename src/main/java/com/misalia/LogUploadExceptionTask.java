/*
 * Runs on the main thread after a log upload reply could not be processed. It logs the exception
 * and reports code 999 with a fixed message to the upload's listener.
 */
package com.misalia;

import com.misalia.gamelibrary.utils.CFL;

public final class LogUploadExceptionTask implements Runnable {
    public final LogUploadCallback callback;
    public final Exception exception;

    public LogUploadExceptionTask(LogUploadCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        CFL.error("CFGame_CFGameService", "reqLogUpload 接口异常：" + this.exception);
        this.callback.listener.onError(999, "请求失败");
    }
}
