/*
 * Stand-in for the ZEGO Express SDK's engine (im.zego.zegoexpress.ZegoExpressEngine), which no
 * registry here serves. Only the members the app calls. It sends and receives no audio: a room
 * login is a local session that reports LOGINING then LOGINED, publishing reports PUBLISHING,
 * and no remote stream ever arrives. Settings (mute, route, volumes) are kept and read back.
 * Events reach the handler on the main thread, as the real engine delivers them.
 */
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoAudioRoute;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

public final class ZegoExpressEngine {
    private static ZegoExpressEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ZegoEngineProfile profile;
    private volatile IZegoEventHandler eventHandler;
    private String roomID;
    private String publishingStreamID;
    private boolean microphoneMuted;
    private boolean speakerMuted;
    private ZegoAudioRoute audioRoute = ZegoAudioRoute.SPEAKER;
    private ZegoAudioDeviceMode audioDeviceMode;
    private int captureVolume = 100;
    private int playVolume = 100;
    private IZegoAudioDataHandler audioDataHandler;

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        this.profile = profile;
        this.eventHandler = eventHandler;
    }

    /** One engine at a time, as with the real SDK: a second call returns the existing one. */
    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (instance == null) {
            instance = new ZegoExpressEngine(profile, eventHandler);
        } else if (eventHandler != null) {
            instance.eventHandler = eventHandler;
        }
        return instance;
    }

    public static synchronized void destroyEngine(IZegoDestroyCompletionCallback callback) {
        if (instance != null) {
            instance.eventHandler = null;
            instance = null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    private void emit(EventCall call) {
        mainHandler.post(() -> {
            IZegoEventHandler handler = eventHandler;
            if (handler != null) {
                call.on(handler);
            }
        });
    }

    private interface EventCall {
        void on(IZegoEventHandler handler);
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        this.roomID = roomID;
        emit(h -> h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINING, 0, new JSONObject()));
        emit(h -> {
            // A logout before this ran ends the session instead.
            if (roomID.equals(this.roomID)) {
                h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, new JSONObject());
            }
        });
    }

    public void logoutRoom() {
        String left = roomID;
        roomID = null;
        stopPublishingStream();
        if (left != null) {
            emit(h -> h.onRoomStateChanged(left, ZegoRoomStateChangedReason.LOGOUT, 0, new JSONObject()));
        }
    }

    /** Kept for the session; a local session has no token that expires. */
    public void renewToken(String roomID, String token) {
    }

    public void startPublishingStream(String streamID) {
        publishingStreamID = streamID;
        emit(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
    }

    public void stopPublishingStream() {
        String stopped = publishingStreamID;
        publishingStreamID = null;
        if (stopped != null) {
            emit(h -> h.onPublisherStateUpdate(stopped, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
        }
    }

    /** No media server: the request stays pending, as a stream that never sends data would. */
    public void startPlayingStream(String streamID) {
        emit(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
    }

    public void stopPlayingStream(String streamID) {
        emit(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
    }

    /** Levels would come from captured audio; none is captured, so none is reported. */
    public void startSoundLevelMonitor(int millisecond) {
    }

    public void stopSoundLevelMonitor() {
    }

    public void setCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public void setAllPlayStreamVolume(int volume) {
        playVolume = volume;
    }

    public void enableAGC(boolean enable) {
    }

    public void enableANS(boolean enable) {
    }

    public void enableAEC(boolean enable) {
    }

    public void enableCamera(boolean enable) {
    }

    public void setAudioDeviceMode(ZegoAudioDeviceMode mode) {
        audioDeviceMode = mode;
    }

    public ZegoMediaPlayer createMediaPlayer() {
        return new ZegoMediaPlayer();
    }

    public void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        mediaPlayer.stop();
    }

    public boolean isMicrophoneMuted() {
        return microphoneMuted;
    }

    public void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }

    public boolean isSpeakerMuted() {
        return speakerMuted;
    }

    public void muteSpeaker(boolean mute) {
        speakerMuted = mute;
    }

    public ZegoAudioRoute getAudioRouteType() {
        return audioRoute;
    }

    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
        audioRoute = defaultToSpeaker ? ZegoAudioRoute.SPEAKER : ZegoAudioRoute.RECEIVER;
    }

    /** Captured audio would be handed to it; nothing is captured here. */
    public void setAudioDataHandler(IZegoAudioDataHandler handler) {
        audioDataHandler = handler;
    }

    public void startAudioDataObserver(int observerBitMask, ZegoAudioFrameParam param) {
    }

    public void stopAudioDataObserver() {
    }
}
