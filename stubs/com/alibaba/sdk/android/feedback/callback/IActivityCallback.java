/*
 * Stand-in for the permission-interrupt callback of Alibaba's feedback SDK
 * (com.alibaba.sdk.android.feedback.callback.IActivityCallback); no registry here serves it.
 */
package com.alibaba.sdk.android.feedback.callback;

public interface IActivityCallback {
    void goOnRequest();

    void stopRequest();
}
