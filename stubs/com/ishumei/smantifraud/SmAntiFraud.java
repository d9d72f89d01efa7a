/*
 * Stand-in for Shumei's anti-fraud SDK (com.ishumei.smantifraud.SmAntiFraud), which no registry
 * here serves. Only the members the app calls. The device id comes from Shumei's service, which is
 * not here: it stays empty, as the SDK's is before its service has answered.
 */
package com.ishumei.smantifraud;

import android.content.Context;

public final class SmAntiFraud {
    private SmAntiFraud() {
    }

    private static SmOption option;

    /** The settings are kept; no device data is collected or sent, so the id stays empty. */
    public static void create(Context context, SmOption smOption) {
        option = smOption;
    }

    public static String getDeviceId() {
        return "";
    }

    /** The organization, app id and public key create is given. */
    public static final class SmOption {
        private String organization;
        private String appId;
        private String publicKey;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }
}
