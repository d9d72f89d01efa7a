package com.misalia.gamelibrary.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The game library's log: each line goes to Logcat and, once a context is set, to a log file in
 * the app's files folder ("cf_log/cf_game.log"), which uploadLogFile sends.
 */
public final class CFL {
    private static final String DIR = "cf_log";
    private static final String FILE = "cf_game.log";
    private static File sLogFile;
    private static FileWriter sWriter;

    private CFL() {
    }

    public static synchronized void setContext(Context context) {
        if (context == null || sLogFile != null) {
            return;
        }
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        sLogFile = new File(dir, FILE);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        write("D", tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write("I", tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        write("W", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    /**
     * The log file's path, or "" before a context is set.
     */
    public static synchronized String getLogFilePath() {
        return sLogFile == null ? "" : sLogFile.getAbsolutePath();
    }

    /**
     * The file to upload: the log written so far, flushed first.
     */
    public static synchronized String getUploadFilePath() {
        if (sWriter != null) {
            try {
                sWriter.flush();
            } catch (IOException ignored) {
            }
        }
        return getLogFilePath();
    }

    /**
     * Closes the file; a later line opens it again.
     */
    public static synchronized void stopLogFile() {
        if (sWriter != null) {
            try {
                sWriter.close();
            } catch (IOException ignored) {
            }
            sWriter = null;
        }
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (sLogFile == null) {
            return;
        }
        try {
            if (sWriter == null) {
                sWriter = new FileWriter(sLogFile, true);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            sWriter.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            sWriter = null;
        }
    }
}
