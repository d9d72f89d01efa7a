package com.misalia.gamelibrary.module;

import java.util.List;

/**
 * The game list the token reply carries (game_list), field names as the server sends them.
 */
public class CFGameList {
    public List<GameInfo> game_list;

    public static class GameInfo {
        public int g_id;
        public String g_name;
        public String g_icon;
        public String g_url;
        public int screen_half;
    }

    public static class AudioInfo {
        public String name;
        public String url;
    }
}
