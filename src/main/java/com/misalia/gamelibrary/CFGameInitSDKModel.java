/*
 * A plain holder that the caller fills before calling initSDK; isGameSoundPlay starts true, and
 * every other field starts at its Java default.
 */
package com.misalia.gamelibrary;

import android.app.Application;

/**
 * The arguments of CFGameSDK.initSDK(model).
 */
public class CFGameInitSDKModel {
    public Application application;
    public int appId;
    public String language;
    public String area;
    public boolean isProduct;
    public boolean isGameSoundPlay = true;
}
