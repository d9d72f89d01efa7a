/*
 * Stand-in for the permission-interrupt hook of Alibaba's feedback SDK
 * (com.alibaba.sdk.android.feedback.callback.IPermissionInterrupt); no registry here serves it.
 */
package com.alibaba.sdk.android.feedback.callback;

import android.content.Context;

public interface IPermissionInterrupt {
    void interrupt(Context context, String permissionInfo, String flags, IActivityCallback callback);
}
