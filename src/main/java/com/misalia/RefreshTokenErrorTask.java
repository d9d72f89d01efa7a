/*
 * Runnable that handles a failed token refresh request. It logs the exception and reports a
 * network error with code -1 to GameConfig. If a stats callback is registered, it also reports a
 * refresh_token event carrying the exception text.
 */
package com.misalia;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.utils.CFL;

public final class RefreshTokenErrorTask implements Runnable {

    public final Exception exception;

    public RefreshTokenErrorTask(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final void run() {
        String tag = GameService.TAG;
        CFL.error("CFGame_CFGameService", "reqAccessToken 接口异常：" +
                exception);
        com.misalia.gamelibrary.GameConfig.notifyError(-1, "network err!");
        if (CFGameSDK.gCFReportStatsEventCallback != null) {
            CFGameSDK.gCFReportStatsEventCallback
                    .onReportStatsEvent("refresh_token", -1, exception.toString());
        }
    }
}
