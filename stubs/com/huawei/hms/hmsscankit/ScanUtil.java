/*
 * Stand-in for HMS Scan Kit's decoder (com.huawei.hms.hmsscankit.ScanUtil), which no registry here
 * serves. Only the members the app calls. The kit's recogniser is not here: decode finds no code in
 * any frame, so callers treat every picture as "not a QR code".
 */
package com.huawei.hms.hmsscankit;

import android.content.Context;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.ml.scan.HmsScanResult;

public final class ScanUtil {
    private ScanUtil() {
    }

    public static HmsScanResult decode(Context context, HmsScanFrame frame, HmsScanFrameOptions options) {
        return new HmsScanResult(new HmsScan[0]);
    }
}
