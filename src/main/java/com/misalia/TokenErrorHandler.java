/*
 * Handles a failed access-token request: it logs the exception and reports a generic network error
 * with code -1 through GameConfig. When a stats callback is registered, it also records a
 * get_token event with code -1 and the exception's text.
 */
package com.misalia;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.GameConfig;
import com.misalia.gamelibrary.utils.CFL;

public final class TokenErrorHandler implements Runnable {
    public final Exception error;
    public TokenErrorHandler(Exception e) {
        this.error = e;
    }
    public final void run() {
        String tag = GameService.tag;
        CFL.error("CFGame_CFGameService", "reqAccessToken 接口异常：" + this.error);
        GameConfig.notifyError(-1, "network err!");
        CFGameSDK.ICFReportStatsEventCallback gCFReportStatsEventCallback = CFGameSDK.gCFReportStatsEventCallback;
        if (gCFReportStatsEventCallback != null) {
            gCFReportStatsEventCallback.onReportStatsEvent("get_token", -1, this.error.toString());
        }

    }
}
