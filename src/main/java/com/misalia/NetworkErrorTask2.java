/*
 * Runnable that reports a generic network error with code -1 through GameConfig.
 */
package com.misalia;

import com.misalia.gamelibrary.GameConfig;

public final class NetworkErrorTask2 implements Runnable {

    public NetworkErrorTask2() {
    }

    public final void run() {
        GameConfig.notifyError(-1, "network err!");
    }
}
