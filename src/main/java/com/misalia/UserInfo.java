/*
 * Holds the user's ids and token details. setUserToken replaces the token, name and creator and
 * schedules a refresh as message 1 on the SDK's handler.
 */
package com.misalia;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.utils.CFL;

public final class UserInfo {
    public final String uid;
    public final String accountName;
    public String token = "";
    public int tokenType = 0;
    public String name = "";
    public String creator = "";

    public UserInfo(String uid, String accountName) {
        this.uid = uid;
        this.accountName = accountName;
    }

    // 设置用户token信息
    public final void setUserToken(String newToken, long expireTimeSeconds, int tokenType, String displayName, String creatorId) {
        CFL.info(CFGameSDK.TAG, "set user token, expire_time: " + expireTimeSeconds);
        this.token = newToken;
        this.tokenType = tokenType;
        this.name = displayName;
        this.creator = creatorId;

        // 计算下次更新token的延迟时间，提前更新时间为过期时间的 1/3
        long updateDelaySeconds = expireTimeSeconds - (long)Math.floor(expireTimeSeconds / 3L);
        // A refresh already queued is kept, so repeated calls never stack messages and a new
        // expiry does not move a pending refresh.
        if (CFGameSDK.mHandler != null && !CFGameSDK.mHandler.hasMessages(1)) {
            long updateDelayMillis = updateDelaySeconds * 1000L;
            CFGameSDK.mHandler.sendEmptyMessageDelayed(1, updateDelayMillis);
        }
    }
}
