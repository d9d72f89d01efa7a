/*
 * Request and reply of /get_token as Gson maps them, with keys named exactly as the fields.
 * TokenData carries the token with its left_time, the report settings, the channel's game list and
 * channel_ext.
 */
package com.misalia.gamelibrary.module;

import java.util.List;

/**
 * /get_token: the user's access token for the game server, with the channel's games.
 */
public class CFGetToken {
    public static class GetTokenReq {
        public int c_id;
        public String c_uid;
        public String code;
        public String version;
    }

    public static class GetTokenRes {
        public int code;
        public String msg;
        public TokenData data;
    }

    public static class TokenData {
        public String token;
        public long left_time;
        public int report_log;
        public String report_desc;
        public String report_creator;
        public List<CFGameList.GameInfo> game_list;
        public String channel_ext;
    }
}
