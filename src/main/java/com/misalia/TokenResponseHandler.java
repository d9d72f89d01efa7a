/*
 * Applies the result of an access-token request. A response whose code passes CFHttpUtil.isHttpOk
 * stores the game list and channel configuration when present, reports a get_token stats event,
 * and then stores the token with its lifetime and report settings. Any other code is logged, sent
 * to GameConfig as an error and reported with its message.
 */
package com.misalia;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.GameConfig;
import com.misalia.gamelibrary.module.CFGetToken;
import com.misalia.gamelibrary.utils.CFHttpUtil;
import com.misalia.gamelibrary.utils.CFL;

public final class TokenResponseHandler implements Runnable {
    public final CFGetToken.GetTokenRes tokenRes;

    public TokenResponseHandler(CFGetToken.GetTokenRes tokenRes) {
        this.tokenRes = tokenRes;
    }
    public final void run() {
        if (CFHttpUtil.isHttpOk(this.tokenRes.code)) {
            String tag = GameService.tag;
            CFL.info("CFGame_CFGameService", "reqAccessToken request success");
            // In this branch tokenRes.data itself is used without a check, so it must be present
            // whenever the code is accepted. Only the two nested fields may be null, and then they
            // are skipped with a warning.
            if (this.tokenRes.data.game_list != null) {
                GameConfig.setGameList(this.tokenRes.data.game_list);
            } else {
                CFL.warn("CFGame_CFGameService", "reqAccessToken bodyObj.data.game_list is null");
            }
            if (this.tokenRes.data.channel_ext != null) {
                GameConfig.setConfigData(this.tokenRes.data.channel_ext);
            } else {
                CFL.warn("CFGame_CFGameService", "reqAccessToken bodyObj.data.channel_ext is null");
            }

            CFGameSDK.ICFReportStatsEventCallback gCFReportStatsEventCallback = CFGameSDK.gCFReportStatsEventCallback;
            if (gCFReportStatsEventCallback != null) {
                gCFReportStatsEventCallback.onReportStatsEvent("get_token", this.tokenRes.code, "success");
            }

            // The token is stored last, once the list and configuration above have been handled.
            GameConfig.setAccessToken(tokenRes.data.token, tokenRes.data.left_time, tokenRes.data.report_log, tokenRes.data.report_desc, tokenRes.data.report_creator);
        } else {
            String tag = GameService.tag;
            CFL.error("CFGame_CFGameService", "reqAccessToken 接口异常：code=" + this.tokenRes.code + ", msg=" + this.tokenRes.msg);
            GameConfig.notifyError(this.tokenRes.code, this.tokenRes.msg);
            CFGameSDK.ICFReportStatsEventCallback gCFReportStatsEventCallback = CFGameSDK.gCFReportStatsEventCallback;
            if (gCFReportStatsEventCallback != null) {
                gCFReportStatsEventCallback.onReportStatsEvent("get_token", this.tokenRes.code, this.tokenRes.msg);
            }

        }
    }
}
