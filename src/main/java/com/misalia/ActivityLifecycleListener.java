package com.misalia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.misalia.gamelibrary.CFGameSDK;

/**
 * Tells the SDK when the app's activities pause and resume, so it can pause the game and reset a
 * long-idle session.
 */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        CFGameSDK.onAppResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        CFGameSDK.onAppPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
