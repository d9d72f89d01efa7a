/*
 * Stand-in for HMS Core's error type (com.huawei.hms.common.ApiException), which no registry here
 * serves. Only the members the app and the other HMS stand-ins use.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
    /** Used by the stand-ins: there is no HMS Core on this device. */
    public static final int NO_PUSH_SERVICE = 907135000;

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
