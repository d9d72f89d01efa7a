package com.misalia.gamelibrary.module;

/**
 * A state message the game page posts: the state's name, its JSON data and the player it concerns.
 */
public class CFGameMsg {
    public static class CFGameData {
        public String state;
        public String data;
        public String uid;
    }
}
