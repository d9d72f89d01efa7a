/*
 * Groups the page events as nested types; the outer class cannot be instantiated. StartGame
 * carries nothing. The sound and background music events carry whether to switch the sound on.
 * KickOutPlayer carries the uid of the player to remove.
 */
package com.misalia.gamelibrary.event;

/**
 * Events CFGameSDK.GameLifecycleApi sends to the running game page through CFCoreUtils.
 */
public final class GameLifecycleEvent {
    private GameLifecycleEvent() {
    }

    public static final class StartGame {
    }

    public static final class GameSoundSet {
        public final boolean isOpen;

        public GameSoundSet(boolean isOpen) {
            this.isOpen = isOpen;
        }
    }

    public static final class GameBackgroundMusicSet {
        public final boolean isOpen;

        public GameBackgroundMusicSet(boolean isOpen) {
            this.isOpen = isOpen;
        }
    }

    public static final class KickOutPlayer {
        public final String uid;

        public KickOutPlayer(String uid) {
            this.uid = uid;
        }
    }
}
