/*
 * Receives the SDK's game list answer for the dialog. A success replaces the adapter's rows with
 * the returned games, and null leaves the list empty. An error only logs its code and message, so
 * the rows stay as they were.
 */
package com.misalia;

import com.misalia.gamelibrary.interfaces.ICFGameListCallback;
import com.misalia.gamelibrary.module.CFGameList;
import com.misalia.gamelibrary.utils.CFL;

import java.util.List;

/**
 * Fills the game list dialog with the games the SDK returns.
 */
public final class GameListCallback implements ICFGameListCallback {
    public final GameListDialog dialog;

    public GameListCallback(GameListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(List<CFGameList.GameInfo> data) {
        dialog.adapter.setGames(data);
    }

    @Override
    public void onError(int code, String msg) {
        CFL.error("CFGame_CFGameApi", "getGameList error code:" + code + ", msg:" + msg);
    }
}
