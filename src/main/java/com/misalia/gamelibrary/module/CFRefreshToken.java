package com.misalia.gamelibrary.module;

/**
 * /refresh_token: a new access token before the old one runs out.
 */
public class CFRefreshToken {
    public static class RefreshTokenRes {
        public int code;
        public String msg;
        public AccessToken data;
    }

    public static class AccessToken {
        public String token;
        public long left_time;
        public int report_log;
        public String report_desc;
        public String report_creator;
    }
}
