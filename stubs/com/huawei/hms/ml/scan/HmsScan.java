/*
 * Stand-in for HMS Scan Kit's result item (com.huawei.hms.ml.scan.HmsScan), which no registry here
 * serves. Only the members the app reads.
 */
package com.huawei.hms.ml.scan;

public class HmsScan {
    public static final int QRCODE_SCAN_TYPE = 1;

    private String originalValue;
    private LinkUrl linkUrl;

    public String getOriginalValue() {
        return originalValue;
    }

    public LinkUrl getLinkUrl() {
        return linkUrl;
    }

    public static class LinkUrl {
        private String linkValue;

        public String getLinkValue() {
            return linkValue;
        }
    }
}
