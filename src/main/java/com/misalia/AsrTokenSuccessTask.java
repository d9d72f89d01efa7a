package com.misalia;

import com.misalia.gamelibrary.GameConfig;
import com.misalia.gamelibrary.module.CFGetConfig;
import com.misalia.gamelibrary.utils.CFHttpUtil;
import com.misalia.gamelibrary.utils.CFL;

/**
 * Runs on the main thread with a parsed token reply; stores the token and reports success when the
 * code counts as HTTP OK, and the code and message as an error otherwise.
 */
public final class AsrTokenSuccessTask implements Runnable {
    public final AsrTokenCallback callback;
    public final CFGetConfig.GetASRTokenRes response;

    public AsrTokenSuccessTask(AsrTokenCallback callback, CFGetConfig.GetASRTokenRes response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        if (CFHttpUtil.isHttpOk(response.code)) {
            GameConfig.setAsrToken(response.data.token);
            callback.listener.onSuccess();
        } else {
            CFL.info("CFGame_CFGameService", "reqASRToken 数据异常 code=" + response.code + ", msg=" + response.msg);
            callback.listener.onError(response.code, response.msg);
        }
    }
}
