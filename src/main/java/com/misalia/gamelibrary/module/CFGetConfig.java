/*
 * Gson maps these field names directly to JSON keys, so renaming a field changes what is sent or
 * read. SdkMainHandler also sends GetConfigReq to /refresh_token.
 */
package com.misalia.gamelibrary.module;

/**
 * The speech recognition token request and reply.
 */
public class CFGetConfig {
    public static class GetConfigReq {
        public int c_id;
        public String c_uid;
        public String token;
    }

    public static class GetASRTokenRes {
        public int code;
        public String msg;
        public ASRToken data;
    }

    public static class ASRToken {
        public String token;
        public String region;
    }
}
