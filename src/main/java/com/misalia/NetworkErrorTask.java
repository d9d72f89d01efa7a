/*
 * Runnable that, when run, reports a generic network error with code -1 to GameConfig.
 */
package com.misalia;

public final class NetworkErrorTask implements Runnable {
    @Override
    public final void run() {
        com.misalia.gamelibrary.GameConfig.notifyError(-1, "network err!");
    }
}
