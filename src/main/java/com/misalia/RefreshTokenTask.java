/*
 * Runnable that applies a token refresh response to the global SDK state. On an HTTP-ok code it
 * stores the new token, its remaining lifetime and the report fields in the global user info, then
 * passes the token to the login callback. A null user info only logs an error, and an empty token
 * clears the stored token instead. On any other code it logs and forwards the server's code and
 * message to GameConfig. In both branches a registered stats callback receives a refresh_token
 * event.
 */
package com.misalia;

public final class RefreshTokenTask implements Runnable {

    public final com.misalia.gamelibrary.module.CFRefreshToken.RefreshTokenRes res;

    public RefreshTokenTask(com.misalia.gamelibrary.module.CFRefreshToken.RefreshTokenRes res) {
        this.res = res;
    }

    @Override
    public final void run() {
        // res.data is read only in this branch, where isHttpOk accepted res.code.
        if (com.misalia.gamelibrary.utils.CFHttpUtil.isHttpOk(res.code)) {
            String tag = GameService.TAG;
            com.misalia.gamelibrary.utils.CFL.info("CFGame_CFGameService", "refreshAccessToken request success");
            com.misalia.gamelibrary.module.CFRefreshToken.AccessToken refreshResult = res.data;
            String newToken = refreshResult.token;
            long leftTime = refreshResult.left_time;
            int okNum = refreshResult.report_log;
            String okDesc = refreshResult.report_desc;
            String okCreator = refreshResult.report_creator;
            if (com.misalia.gamelibrary.CFGameSDK.gUserInfo == null) {
                com.misalia.gamelibrary.utils.CFL.error("CFGame_CFGameSDKInternal", "gUserInfo is null!");
            } else {
                // When CFFP.empty reports the new token empty, the stored token becomes the empty
                // string and the login callback is not told.
                if (com.misalia.gamelibrary.utils.CFFP.empty(newToken)) {
                    com.misalia.gamelibrary.utils.CFL.error("CFGame_CFGameSDKInternal", "set user token" +
                        " is null!");
                    com.misalia.gamelibrary.CFGameSDK.gUserInfo.token = "";
                } else {
                    com.misalia.gamelibrary.CFGameSDK.gUserInfo.setUserToken(newToken, leftTime, okNum, okDesc,
                        okCreator);
                    // The login callback is told of the token only after setUserToken has stored
                    // it in gUserInfo.
                    if (com.misalia.gamelibrary.CFGameSDK.gCFLoginCallback != null) {
                        com.misalia.gamelibrary.CFGameSDK.gCFLoginCallback.onRefreshToken(newToken);
                    }
                }
            }
            // This check sits outside the user-info branch, so the success event is reported even
            // when gUserInfo was null or the token empty.
            if (com.misalia.gamelibrary.CFGameSDK.gCFReportStatsEventCallback != null) {
                com.misalia.gamelibrary.CFGameSDK.gCFReportStatsEventCallback
                    .onReportStatsEvent("refresh_token", res.code, "success");
            }
        } else {
            String tag = GameService.TAG;
            com.misalia.gamelibrary.utils.CFL.error("CFGame_CFGameService", "reqAccessToken 接口数据异常：" +
                "code= " + res.code +
                ", msg=" + res.msg);
            // The server's code and message pass through unchanged, unlike the fixed -1 that
            // RefreshTokenErrorTask reports for exceptions.
            com.misalia.gamelibrary
                .GameConfig.notifyError(res.code, res.msg);
            if (com.misalia.gamelibrary.CFGameSDK.gCFReportStatsEventCallback != null) {
                com.misalia.gamelibrary.CFGameSDK.gCFReportStatsEventCallback
                    .onReportStatsEvent("refresh_token", res.code, res.msg);
            }
        }
    }
}
