/*
 * Callback for a game list load that resumes a pending sound lookup. On success it calls the
 * controller's getGameSound again with the saved index and callback. On error it answers that
 * callback with an empty list, so the caller still gets a reply.
 */
package com.misalia;

import java.util.ArrayList;
import java.util.List;

public final class GameSoundListCallback implements com.misalia.gamelibrary.interfaces.ICFGameListCallback {

    public final AsrEngineController owner;
    public final int index;
    public final com.misalia.gamelibrary.CFGameSDK.ICFGameSoundCallback callback;

    public GameSoundListCallback(final AsrEngineController owner,
                                 final int index,
                                 final com.misalia.gamelibrary.CFGameSDK.ICFGameSoundCallback callback) {
        this.owner = owner;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final List list) {
        // The delivered list is not used here; only the saved index and callback are passed on.
        owner.getGameSound(index, callback);
    }

    @Override
    public final void onError(final int code, final String message) {
        callback.onGetGameSound(new ArrayList<>());
    }
}
