package com.misalia;

/**
 * What a request callback reports back to; AsrStartCallbackHolder carries the host's ASR start
 * callback.
 */
public interface GameApiBridge {
}
