/*
 * Streams one game's download reply into saveDir as Game-<gameId>.zip and logs each rise in
 * whole-number progress. It then extracts the file through the owning GamePreloadEngine into
 * saveDir/<gameId>. The call is first recorded in the engine's pendingDownloads map under the game
 * id, and unzipGame removes it once extraction succeeds. The etag passed along is the download
 * URL's file name without its extension.
 */
package com.misalia;

import com.misalia.gamelibrary.utils.CFL;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class GameDownloadCallback implements Callback {
    public final GamePreloadEngine engine;
    public final String gameId;
    public final String saveDir;
    public final String url;
    /**
     * Highest percentage already logged. It starts at 0, so 0% is never logged and each later
     * percentage is logged at most once.
     */
    public int lastProgress;

    public GameDownloadCallback(GamePreloadEngine engine, String gameId, String saveDir, String url) {
        this.engine = engine;
        this.gameId = gameId;
        this.saveDir = saveDir;
        this.url = url;
        this.lastProgress = 0;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        CFL.info("CFGame_CFGamePreloadGameEngine", "gid:" + gameId + ",download failed:" + e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws FileNotFoundException {
        engine.pendingDownloads.put(gameId, call);
        // A reply outside 2xx, 304 included, is closed without writing a file, and its call stays
        // in pendingDownloads.
        if (!response.isSuccessful() || response.code() == 304) {
            response.close();
            return;
        }

        long totalBytes = response.body().contentLength();
        String fileName = String.format("Game-%s.zip", gameId);
        InputStream inputStream = Objects.requireNonNull(response.body().byteStream());
        File outputFile = new File(saveDir, fileName);
        // Opening the stream creates or truncates the zip, so downloading the same game again
        // overwrites the earlier archive.
        FileOutputStream outputStream = new FileOutputStream(outputFile);

        try {
            byte[] buffer = new byte[1024];
            int totalRead = 0;
            int readLength;

            while ((readLength = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLength);
                totalRead += readLength;
                // The float division keeps fractions: with totalBytes 4096 and totalRead 1024 the
                // result is 0.25 × 100 = 25.
                int progress = (int) ((totalRead * 1.0f / totalBytes) * 100);
                if (progress > lastProgress) {
                    lastProgress = progress;
                    CFL.info("CFGame_CFGamePreloadGameEngine", "gid:" + gameId + ",downloading : " + progress + "%");
                }
            }

            String successMessage = String.format("文件保存在%s", saveDir);
            outputStream.flush();
            CFL.info("CFGame_CFGamePreloadGameEngine", "gid:" + gameId + ",download success:" + successMessage);

            // The etag is the file name of the url without its extension
            String etag = "";
            if (url != null && !url.isEmpty()) {
                // A URL ending in /abc123.zip gives abc123. With no slash the whole URL is kept,
                // and a name whose only dot is its first character, such as .zip, keeps it.
                etag = url.substring(url.lastIndexOf('/') + 1);
                int dotIndex = etag.lastIndexOf('.');
                if (dotIndex > 0) {
                    etag = etag.substring(0, dotIndex);
                }
            }

            CFL.info("CFGame_CFGamePreloadGameEngine", "etag:" + etag + ",gid:" + gameId + ",download success:" + successMessage);

            String targetDir = saveDir + File.separator + gameId;
            // Extraction runs synchronously on this callback thread, before the output stream is
            // closed in finally.
            engine.unzipGame(outputFile.getPath(), targetDir, etag, gameId);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
