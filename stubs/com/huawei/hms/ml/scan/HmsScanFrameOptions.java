/*
 * Stand-in for HMS Scan Kit's decode options (com.huawei.hms.ml.scan.HmsScanFrameOptions), which no
 * registry here serves. Only the members the app calls.
 */
package com.huawei.hms.ml.scan;

public class HmsScanFrameOptions {
    private HmsScanFrameOptions() {
    }

    public static class Creator {
        public Creator setHmsScanTypes(int type, int... moreTypes) {
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            return this;
        }

        public Creator setParseResult(boolean parseResult) {
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions();
        }
    }
}
