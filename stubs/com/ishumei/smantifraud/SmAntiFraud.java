/*
 * Stand-in for Shumei's anti-fraud SDK (com.ishumei.smantifraud.SmAntiFraud), which no registry
 * here serves. Only the members the app calls. The device id comes from Shumei's service, which is
 * not here: it stays empty, as the SDK's is before its service has answered.
 */
package com.ishumei.smantifraud;

public final class SmAntiFraud {
    private SmAntiFraud() {
    }

    public static String getDeviceId() {
        return "";
    }
}
