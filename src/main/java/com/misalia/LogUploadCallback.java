/*
 * Processes the log upload reply on OkHttp's worker thread. Errors reach the listener on the main
 * thread through LogUploadFailureTask or LogUploadExceptionTask. Retries call back into the same
 * ServerApiClient, whose retryCount is shared across attempts and reset to 0 once an outcome is
 * final.
 */
package com.misalia;

import android.os.Handler;
import android.os.Looper;

import com.misalia.gamelibrary.module.CFCrashData;
import com.misalia.gamelibrary.utils.CFL;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

/**
 * Handles the log upload reply, resubmitting while service.retryCount is below 2 and deleting the
 * log file once a reply is accepted.
 */
public final class LogUploadCallback implements Callback {
    public final ServerApiClient service;
    public final ResultCallback listener;
    public final File logFile;

    public LogUploadCallback(ServerApiClient service, ResultCallback listener, File logFile) {
        this.service = service;
        this.listener = listener;
        this.logFile = logFile;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A network failure is reported at once and neither retries nor changes retryCount.
        new Handler(Looper.getMainLooper()).post(new LogUploadFailureTask(this, e));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String body = response.body().string();
            CFL.info("CFGame_CFGameService", body);
            CFCrashData.CFCrashResData crashResData = ServerApiClient.gson.fromJson(body, CFCrashData.CFCrashResData.class);
            // Retry the upload up to two times before giving up
            if (crashResData.code != 200 && service.retryCount < 2) {
                service.uploadLogFile(listener);
                service.retryCount++;
            } else {
                if (crashResData.code == 200) {
                    listener.onSuccess();
                    logFile.delete();
                } else {
                    new Handler(Looper.getMainLooper()).post(new LogUploadFailureTask(this,
                            new IOException("Log upload rejected with code " + crashResData.code)));
                }
                // Resetting the count gives the next upload its two retries again.
                service.retryCount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new LogUploadExceptionTask(this, e));
            if (service.retryCount < 2) {
                service.uploadLogFile(listener);
                service.retryCount++;
            } else {
                service.retryCount = 0;
            }
        }
    }
}
