package com.misalia;

import java.io.File;

/**
 * Loads a downloaded game's entry file into the loader's web view, on the main thread.
 */
public final class LocalGameLoadTask implements Runnable {
    public final GameLoader loader;
    public final String filePath;

    public LocalGameLoadTask(GameLoader loader, String filePath) {
        this.loader = loader;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        loader.webView.loadUrl(android.net.Uri.fromFile(new File(filePath)).toString());
    }
}
