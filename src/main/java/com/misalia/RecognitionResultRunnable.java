/*
 * Holds a handler and a speech recognition result, and hands the result's toString() text to the
 * handler's onResult when run. This lets the delivery be posted to another thread.
 */
package com.misalia;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;

public final class RecognitionResultRunnable implements Runnable {
    public final ResultListener handler;
    public final SpeechRecognitionResult result;

    public RecognitionResultRunnable(RecognitionHandler recognitionHandler, SpeechRecognitionResult speechRecognitionResult) {
        this.handler = recognitionHandler;
        this.result = speechRecognitionResult;
    }

    @Override
    public final void run() {
        this.handler.onResult(this.result.toString());
    }
}
