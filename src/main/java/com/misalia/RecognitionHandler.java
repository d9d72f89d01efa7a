package com.misalia;

/**
 * Handles one recognized utterance as AsrStateNotifier handles a pushed-audio word: the text goes to
 * the page as an ASR key state.
 */
public final class RecognitionHandler implements ResultListener {
    private final AsrStateNotifier notifier = new AsrStateNotifier();

    @Override
    public void onResult(String text) {
        notifier.onResult(text);
    }
}
