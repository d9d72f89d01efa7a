/*
 * Stand-in for HMS Core's push token API (com.huawei.hms.aaid.HmsInstanceId), which no registry
 * here serves. Only the members the app calls. Without HMS Core no token can be had: both calls
 * throw ApiException, as the real SDK does on a device without it.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public final class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(ApiException.NO_PUSH_SERVICE, "HMS push service is not available");
    }

    public void deleteToken(String appId) throws ApiException {
        throw new ApiException(ApiException.NO_PUSH_SERVICE, "HMS push service is not available");
    }
}
