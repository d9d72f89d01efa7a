/*
 * Stand-in for HMS Scan Kit's decode result (com.huawei.hms.ml.scan.HmsScanResult), which no
 * registry here serves. Only the members the app reads.
 */
package com.huawei.hms.ml.scan;

public class HmsScanResult {
    private final HmsScan[] hmsScans;

    public HmsScanResult(HmsScan[] hmsScans) {
        this.hmsScans = hmsScans;
    }

    public HmsScan[] getHmsScans() {
        return hmsScans;
    }
}
