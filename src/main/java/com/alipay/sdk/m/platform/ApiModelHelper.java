/*
 * Each static method forwards a single call to an Android platform or media3 API: reading from or
 * measuring a MediaParser.InputReader, building a CursorWindow, SurfaceControl.Transaction,
 * TracingConfig.Builder or SurfaceSyncGroup, casting an Object to PostProcessor or InputReader, or
 * setting gesture exclusion rects on a DefaultTimeBar. The methods share no state and need no call
 * order.
 */
package com.alipay.sdk.m.platform;

import android.database.CursorWindow;
import android.graphics.PostProcessor;
import android.media.MediaParser;
import android.view.SurfaceControl;
import android.webkit.TracingConfig;
import android.window.SurfaceSyncGroup;

import androidx.media3.ui.DefaultTimeBar;

import java.util.List;

/**
 * Static wrappers that keep calls to newer platform APIs out of the callers' classes.
 */
public final class ApiModelHelper {

    /**
     * Returns read's byte count, or -1 once input ends.
     */
    public static int readFromInputReader(MediaParser.InputReader reader, byte[] buffer, int offset, int length) throws java.io.IOException {
        return reader.read(buffer, offset, length);
    }

    /**
     * Yields -1 when the input length is unknown.
     */
    public static long getInputReaderLength(MediaParser.InputReader reader) {
        return reader.getLength();
    }

    public static CursorWindow newCursorWindow(String name, long window) {
        return new CursorWindow(name, window);
    }

    /**
     * A null argument passes through unchanged; any other type throws ClassCastException.
     */
    public static PostProcessor toPostProcessor(Object object) {
        return (PostProcessor) object;
    }

    public static MediaParser.InputReader toInputReader(Object object) {
        return (MediaParser.InputReader) object;
    }

    public static SurfaceControl.Transaction newSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static SurfaceSyncGroup newSurfaceSyncGroup(String name) {
        return new SurfaceSyncGroup(name);
    }

    /**
     * The raw List is passed without a check, so its elements must be Rect.
     */
    public static void setTimeBarExclusionRects(DefaultTimeBar timeBar, List list) {
        timeBar.setSystemGestureExclusionRects(list);
    }
}
