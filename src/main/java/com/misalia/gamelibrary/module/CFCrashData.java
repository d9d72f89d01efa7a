package com.misalia.gamelibrary.module;

/**
 * The log upload's reply.
 */
public class CFCrashData {
    public static class CFCrashResData {
        public int code;
        public String msg;
    }
}
