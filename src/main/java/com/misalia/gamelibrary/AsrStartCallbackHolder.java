package com.misalia.gamelibrary;

import com.misalia.GameApiBridge;

/**
 * Holds the host's ASR start callback while the speech token is requested.
 */
public final class AsrStartCallbackHolder implements GameApiBridge {
    public final CFGameSDK.ICFASRStartCallback callback;

    public AsrStartCallbackHolder(CFGameSDK.ICFASRStartCallback callback) {
        this.callback = callback;
    }
}
