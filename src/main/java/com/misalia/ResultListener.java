/*
 * Callback taking one text result, as RecognitionResultRunnable delivers it.
 */
package com.misalia;

public interface ResultListener {
    void onResult(String text);
}
