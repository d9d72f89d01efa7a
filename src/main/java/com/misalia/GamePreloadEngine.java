/*
 * Keeps preloaded games under the app's files directory in CFGames and extracts their downloaded
 * zips. GameDownloadCallback records its call in pendingDownloads and then calls unzipGame.
 * unzipGame wipes any old copy of the game and extracts the entries that stay inside the target
 * directory. It then saves the etag under CFETag-<gameId>, deletes the zip, drops the pending
 * entry and posts PreloadSuccessTask to the main thread. An I/O error during extraction is only
 * printed, so neither the etag nor the success task is produced.
 */
package com.misalia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.misalia.gamelibrary.utils.CFL;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class GamePreloadEngine {
    public final Context context;
    /**
     * Mode 0 is MODE_PRIVATE. The file holds one etag per game id.
     */
    public final SharedPreferences prefs;
    public Handler handler = null;
    /**
     * Maps each game id to the OkHttp call that downloaded it. Entries are added by
     * GameDownloadCallback and removed only after a successful unzip.
     */
    public final HashMap pendingDownloads;

    public GamePreloadEngine(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("CFGame", 0);
        this.handler = new Handler(context.getMainLooper());
        this.pendingDownloads = new HashMap();
    }

    public final String getGameRootDir() {
        String filesDir = this.context.getFilesDir().getAbsolutePath();
        File gameDir = new File(filesDir, "CFGames");
        if (!gameDir.exists()) {
            // mkdir creates just one level, which is enough because getFilesDir returns an
            // existing directory.
            gameDir.mkdir();
        }
        return gameDir.getAbsolutePath();
    }

    public final void unzipGame(String filePath, String savePath, String etag, String gameId) {
        CFL.info("CFGame_CFGamePreloadGameEngine", "开启解压任务: " + filePath);

        int BUFFER_SIZE = 2048;
        File saveDir = new File(savePath);
        // An earlier extraction is wiped so files missing from the new archive do not survive. A
        // missing directory is not created here but by each entry's parent mkdirs.
        if (saveDir.exists()) {
            deleteRecursively(saveDir);
            saveDir.mkdirs();
        }

        try (InputStream is = new FileInputStream(filePath);
             ZipInputStream zis = new ZipInputStream(is)) {
            ZipEntry zipEntry = zis.getNextEntry();
            byte[] chunk = new byte[BUFFER_SIZE];
            // The trailing separator stops a sibling such as <savePath>x from passing the prefix
            // check. With root /files/CFGames/7/, an entry ../8/a.js resolves to
            // /files/CFGames/8/a.js and is skipped.
            String rootPath = saveDir.getCanonicalPath() + File.separator;

            while (zipEntry != null) {
                String entryName = zipEntry.getName();
                File outputFile = new File(savePath, entryName);
                // Skip entries that would be written outside the target directory
                if (!outputFile.getCanonicalPath().startsWith(rootPath)) {
                    zis.closeEntry();
                    zipEntry = zis.getNextEntry();
                    continue;
                }
                new File(outputFile.getParent()).mkdirs();

                if (!zipEntry.isDirectory()) {
                    File parentDir = outputFile.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }

                    try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                        int bytesRead;
                        // read returns -1 at the end of the current entry, which ends this loop
                        // before the next entry.
                        while ((bytesRead = zis.read(chunk)) > 0) {
                            fos.write(chunk, 0, bytesRead);
                        }
                    }
                } else {
                    outputFile.mkdirs();
                }

                zis.closeEntry();
                zipEntry = zis.getNextEntry();
            }

            zis.closeEntry();
            zis.close();

            // The etag is saved only after every entry is written, and apply() writes it to disk
            // asynchronously.
            String etagKey = String.format("CFETag-%s", gameId);
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString(etagKey, etag);
            editor.apply();

            new File(filePath).delete();
            this.pendingDownloads.remove(gameId);
            CFL.info("CFGame_CFGamePreloadGameEngine", "解压完成，路径：" + savePath);
            // handler uses the context's main looper, so the preload callback runs on the UI
            // thread.
            this.handler.post(new PreloadSuccessTask(gameId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * listFiles returns null for a plain file, so the recursion stops at files and deletes each
     * directory after its contents.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
