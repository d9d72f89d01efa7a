package com.misalia.gamelibrary.interfaces;

import com.misalia.gamelibrary.module.CFGameList;

import java.util.List;

/**
 * The answer to CFGameSDK.getGameList: the games the channel offers, or an error code and message.
 */
public interface ICFGameListCallback {
    void onSuccess(List<CFGameList.GameInfo> data);

    void onError(int code, String msg);
}
