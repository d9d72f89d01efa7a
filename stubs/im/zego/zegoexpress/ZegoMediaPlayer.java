/*
 * Stand-in for the ZEGO Express SDK's media player (im.zego.zegoexpress.ZegoMediaPlayer), which no
 * registry here serves. Only the members the app calls. It plays nothing: loadResource answers
 * with an error code (nothing was loaded), and start() then reports the NO_PLAY state with it.
 */
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;

public class ZegoMediaPlayer {
    /** Reported for every load: this build has no media engine, so no resource is ever loaded. */
    public static final int ERROR_NOT_LOADED = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerEventHandler eventHandler;
    private int volume = 60;
    private boolean aux;

    ZegoMediaPlayer() {
    }

    public void setEventHandler(IZegoMediaPlayerEventHandler handler) {
        eventHandler = handler;
    }

    public void enableAux(boolean enable) {
        aux = enable;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        if (callback != null) {
            mainHandler.post(() -> callback.onLoadResourceCallback(ERROR_NOT_LOADED));
        }
    }

    public void start() {
        mainHandler.post(() -> {
            IZegoMediaPlayerEventHandler handler = eventHandler;
            if (handler != null) {
                handler.onMediaPlayerStateUpdate(this, ZegoMediaPlayerState.NO_PLAY, ERROR_NOT_LOADED);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }
}
