/*
 * Stand-in for HMS Scan Kit's input frame (com.huawei.hms.ml.scan.HmsScanFrame), which no registry
 * here serves. Only the members the app calls.
 */
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

public class HmsScanFrame {
    private final Bitmap bitmap;

    public HmsScanFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
