/*
 * Runs one voice-room session on a Zego Express engine. createEngine stores the callbacks, builds
 * the engine and applies the cached mic, speaker and music volumes. It also creates a media player
 * mixed into the outgoing audio, then logs into the room with the token. Engine events come back
 * through a handler that plays or stops remote streams as they appear or vanish, maps sound levels
 * to user IDs for the volume callback, and fires the success callback once on login. Every control
 * does nothing until createEngine has run, and exit tears the session down and clears all
 * callbacks.
 */
package platform.util

import com.welbelio.and.MainApp
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.ZegoMediaPlayer
import im.zego.zegoexpress.callback.IZegoAudioDataHandler
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler
import im.zego.zegoexpress.constants.ZegoAudioChannel
import im.zego.zegoexpress.constants.ZegoAudioDataCallbackBitMask
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode
import im.zego.zegoexpress.constants.ZegoAudioRoute
import im.zego.zegoexpress.constants.ZegoAudioSampleRate
import im.zego.zegoexpress.constants.ZegoMediaPlayerState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoAudioFrameParam
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import library.extension.orFalse
import org.json.JSONObject
import java.nio.ByteBuffer

/**
 * 语聊房：Zego Express 实时连麦与音乐播放器（{@code ZegoMediaPlayer}）。
 *
 * 房间 Token 在 [createEngine] 传入并作为 [ZegoRoomConfig.token]；推流 streamID 形如 {@code voiceRoom_<roomId>_<userId>}。
 */
class VoiceRoomEngine {

    /**
     * Null before createEngine and after exit; every control goes through a safe call, so it does
     * nothing while this is null.
     */
    private var mEngine: ZegoExpressEngine? = null
    private var mMediaPlayer: ZegoMediaPlayer? = null
    /**
     * Built in createEngine as voiceRoom_<roomId>_<userId>; for example, room 42 and user u7 give
     * voiceRoom_42_u7. startLive publishes under this ID.
     */
    private var mStreamId: String? = null
    private var mLocalUserId = ""
    /**
     * Maps each remote stream ID to its publisher's user ID and is kept in step by
     * onRoomStreamUpdate. Sound levels for streams not in this map are dropped.
     */
    private val mPlayingStreams = HashMap<String, String>()
    /**
     * A reused buffer that is cleared and refilled on each remote sound-level event, then handed
     * to the volume callback as is. A listener that keeps the map sees its contents change on the
     * next event.
     */
    private val mTempStreamIds = HashMap<String, Float>()

    /**
     * Receives a map of user ID to level: for remote users from the reused buffer, and for the
     * local user as a single-entry map.
     */
    private var mOnVolumeChange = null as ((Map<String, Float>) -> Unit)?
    private var mOnSuccess = null as (() -> Unit)?
    private var mOnError = null as ((Int) -> Unit)?
    /** Token 即将过期回调，调用方获取新 token 后调用 [renewToken] */
    private var mOnTokenWillExpire = null as (() -> Unit)?

    private var mMicVolume = 100
    /**
     * These cached values are applied when createEngine builds the engine, and the getters return
     * them even while no engine exists.
     */
    private var mSpeakerVolume = 100
    private var mMusicVolume = 60

    /**
     * stopAsrPcmCapture treats capture as active if either this handler or the flag below is still
     * set.
     */
    private var mAsrHandler: IZegoAudioDataHandler? = null
    private var mAsrCapturing: Boolean = false

    //region 初始化
    private fun createEventHandler(): IZegoEventHandler {
        // Each call builds a new handler that reads the class fields at event time, so it sees
        // whatever callbacks are stored when an event arrives.
        return object : IZegoEventHandler() {
            override fun onRoomStateChanged(
                roomID: String,
                reason: ZegoRoomStateChangedReason,
                errorCode: Int,
                extendedData: JSONObject
            ) {
                // Only the LOGINED reason counts as success. The callback is cleared before it is
                // invoked, so it fires at most once per createEngine.
                if (reason == ZegoRoomStateChangedReason.LOGINED) {
                    val onSuccess = mOnSuccess
                    mOnSuccess = null
                    onSuccess?.invoke()
                }
            }

            /**
             * mOnError is not cleared here, so it can fire more than once.
             */
            override fun onFatalError(errorCode: Int) {
                log("onError $errorCode")
                mOnError?.invoke(errorCode)
            }

            override fun onRoomStreamUpdate(
                roomID: String,
                updateType: ZegoUpdateType,
                streamList: ArrayList<ZegoStream>,
                extendedData: JSONObject
            ) {
                val ref = mPlayingStreams
                // Any update type other than ADD is handled as a removal.
                if (updateType == ZegoUpdateType.ADD) {
                    for (stream in streamList) {
                        val streamId = stream.streamID
                        val userId = stream.user.userID
                        ref[streamId] = userId
                        // Each announced remote stream is played straight away, with no filtering
                        // by user.
                        mEngine?.startPlayingStream(streamId)
                    }
                } else {
                    for (stream in streamList) {
                        val streamId = stream.streamID
                        ref.remove(streamId)
                        mEngine?.stopPlayingStream(streamId)
                    }
                }
            }

            override fun onRemoteSoundLevelUpdate(soundLevels: HashMap<String, Float>) {
                val playings = mPlayingStreams
                val temp = mTempStreamIds
                temp.clear()
                for (sound in soundLevels.entries) {
                    val streamId = sound.key
                    val newSoundLevel = sound.value
                    // Streams with no recorded user are skipped. For example, levels {s1: 30, s9:
                    // 5} with only s1 mapped to u1 yield {u1: 30}.
                    val userid = playings[streamId] ?: continue
                    temp[userid] = newSoundLevel
                }
                mOnVolumeChange?.invoke(temp)
            }

            override fun onCapturedSoundLevelUpdate(soundLevel: Float) {
                // The local level is keyed by the local user ID, so nothing is sent before
                // createEngine sets it or after exit clears it.
                if (mLocalUserId.isEmpty()) return
                mOnVolumeChange?.invoke(mapOf(mLocalUserId to soundLevel))
            }

            /**
             * The remaining time is not passed on; the caller is expected to fetch a new token and
             * call renewToken.
             */
            override fun onRoomTokenWillExpire(roomID: String, remainTimeInSecond: Int) {
                mOnTokenWillExpire?.invoke()
            }
        }
    }

    fun createEngine(
        appId: Long,
        userId: String,
        roomId: String,
        token: String,
        onVolumeChange: (Map<String, Float>) -> Unit,
        onSuccess: () -> Unit,
        onError: (Int) -> Unit,
        onTokenWillExpire: () -> Unit
    ) {
        // Stored before the engine exists so that startLive can publish under it later.
        mStreamId = "voiceRoom_" + roomId + "_" + userId
        mLocalUserId = userId
        mOnVolumeChange = onVolumeChange
        mOnSuccess = onSuccess
        mOnError = onError
        mOnTokenWillExpire = onTokenWillExpire

        val profile = ZegoEngineProfile().apply {
            this.appID = appId
            scenario = ZegoScenario.BROADCAST
            application = MainApp.getInstance()
        }

        // The callbacks were stored above, so events raised during engine setup already find them.
        val engine = ZegoExpressEngine.createEngine(profile, createEventHandler()).also {
            mEngine = it
        }
        // Sound levels are reported every 300 ms, which drives both sound-level handlers.
        engine.startSoundLevelMonitor(300)
        engine.setCaptureVolume(mMicVolume)
        engine.setAllPlayStreamVolume(mSpeakerVolume)
        engine.enableAGC(true)       // 自动增益控制
        engine.enableANS(true)       // 噪音抑制
        engine.enableAEC(true)       // 回声消除
        engine.enableCamera(false)

        // 设置音频设备模式
        engine.setAudioDeviceMode(ZegoAudioDeviceMode.GENERAL3)

        // enableAux mixes the player's audio into the captured audio, so the music goes out with
        // the published stream. The player starts at the cached music volume.
        val player = engine.createMediaPlayer().also {
            it.enableAux(true)
            it.setVolume(mMusicVolume)
            mMediaPlayer = it
        }
        val user = ZegoUser(userId)
        val config = ZegoRoomConfig().apply {
            this.token = token
        }
        // The login result arrives later through onRoomStateChanged, not from this call.
        engine.loginRoom(roomId, user, config)
    }

    /**
     * 续期房间 Token，以维持房间登录态。
     */
    fun renewToken(token: String, roomId: String) {
        // The engine call takes the room ID first, so the arguments are swapped here; without an
        // engine this does nothing.
        mEngine?.renewToken(roomId, token)
    }

    /**
     * 更新音量变化回调
     */
    fun setVolumeChangeCallback(onVolumeChange: (Map<String, Float>) -> Unit) {
        mOnVolumeChange = onVolumeChange
    }

    /**
     * 清空成功、失败与音量回调，并重新设置事件处理器。
     */
    fun clearTransientCallbacks() {
        // The token-expiry callback is kept here, unlike in exit.
        mOnSuccess = null
        mOnError = null
        mOnVolumeChange = null
        // The new handler reads the now-null fields, so success, error and volume events stop
        // reaching the caller. Stream playback and token-expiry events keep working.
        mEngine?.setEventHandler(createEventHandler())
    }


    /**
     * 开始直播（推流）
     */
    fun startLive() {
        // Does nothing if no stream ID has been set by createEngine, or if exit has cleared it.
        mStreamId?.takeIf { it.isNotEmpty() }?.let { mEngine?.startPublishingStream(it) }
    }

    /**
     * 停止直播
     */
    fun stopLive() {
        mEngine?.stopPublishingStream()
    }
    //endregion

    //region 声音麦克风控制
    /**
     * 麦克风禁用状态
     */
    fun isMicMuted() = mEngine?.isMicrophoneMuted().orFalse()

    /**
     * 禁用/启用麦克风（{@code true} 为禁用）
     */
    fun muteMic(mute: Boolean) {
        mEngine?.muteMicrophone(mute)
    }


    /**
     * 麦克风音量
     */
    fun getMicVolume() = mMicVolume

    /**
     * Applies the value to the live engine if there is one and caches it, so a later createEngine
     * uses it.
     */
    fun setMicVolume(volume: Int) {
        mEngine?.setCaptureVolume(volume)
        mMicVolume = volume
    }
    //endregion

    //region 声音扬声器控制
    /**
     * 扬声器禁用状态
     */
    fun isSpeakerMuted() = mEngine?.isSpeakerMuted().orFalse()

    /**
     * 禁用/启用扬声器，{@code true}代表禁音，{@code false}代表取消禁音
     */
    fun muteSpeaker(mute: Boolean) {
        mEngine?.muteSpeaker(mute)
    }

    /**
     * 音频输出路由类型
     */
    fun getAudioRouteType(): Int = when (mEngine?.audioRouteType) {
        // Maps engine routes to integers for callers. An unlisted route, or no engine at all, also
        // gives 0, the same value as the speaker.
        ZegoAudioRoute.SPEAKER -> 0
        ZegoAudioRoute.HEADPHONE -> 1
        ZegoAudioRoute.BLUETOOTH -> 2
        ZegoAudioRoute.RECEIVER -> 3
        else -> 0
    }

    /**
     * 切换语音输出
     */
    fun setAudioRouteToSpeaker(defaultToSpeaker: Boolean) {
        mEngine?.setAudioRouteToSpeaker(defaultToSpeaker)
    }

    /**
     * 扬声器音量
     */
    fun getSpeakerVolume() = mSpeakerVolume

    /**
     * Sets one volume for all played remote streams and caches it the same way as the mic volume.
     */
    fun setSpeakerVolume(volume: Int) {
        mEngine?.setAllPlayStreamVolume(volume)
        mSpeakerVolume = volume
    }
    //endregion

    //region AI 实时字幕：本地采集 PCM
    /**
     * 开启即构音频采集回调，供 AI 语音转文字使用。
     * 输出为 16kHz 单声道 PCM。
     */
    fun startAsrPcmCapture(onPcm: (ByteArray) -> Unit) {
        // With no engine nothing starts, and mAsrCapturing stays false.
        val engine = mEngine ?: return
        // Any running capture is torn down first, so only one handler is registered at a time.
        if (mAsrCapturing) stopAsrPcmCapture()
        val handler = object : IZegoAudioDataHandler() {
            override fun onCapturedAudioData(data: ByteBuffer, dataLength: Int, param: ZegoAudioFrameParam) {
                if (dataLength <= 0) return
                // Reads from a duplicate so that the position and limit of the engine's buffer are
                // not moved.
                val dup = data.duplicate()
                // If fewer bytes remain than dataLength but the capacity can hold them, the frame
                // is read from the start. For example, capacity 640, remaining 0 and dataLength
                // 640 read bytes 0 to 639.
                if (dup.remaining() < dataLength && dup.capacity() >= dataLength) {
                    dup.position(0)
                    dup.limit(dataLength)
                }
                // Never reads more than remains, so a short buffer yields a shorter array instead
                // of throwing.
                val toRead = minOf(dataLength, dup.remaining())
                if (toRead <= 0) return
                val bytes = ByteArray(toRead)
                dup.get(bytes)
                // Each frame gets a new array, delivered on whatever thread the engine uses for
                // its audio callbacks.
                onPcm(bytes)
            }
        }
        mAsrHandler = handler
        engine.setAudioDataHandler(handler)
        val param = ZegoAudioFrameParam().apply {
            sampleRate = ZegoAudioSampleRate.ZEGO_AUDIO_SAMPLE_RATE_16K
            channel = ZegoAudioChannel.MONO
        }
        // Observes only the locally captured audio, in the 16 kHz mono format set in param.
        engine.startAudioDataObserver(ZegoAudioDataCallbackBitMask.CAPTURED.value(), param)
        mAsrCapturing = true
    }

    fun stopAsrPcmCapture() {
        // Returns early when nothing is active, so exit can call it without checking first.
        if (!mAsrCapturing && mAsrHandler == null) return
        mAsrCapturing = false
        mAsrHandler = null
        mEngine?.setAudioDataHandler(null)
        mEngine?.stopAudioDataObserver()
    }
    //endregion

    //region 退出房间频道
    /**
     * 退出房间频道并销毁引擎
     */
    fun exit() {
        // Capture is stopped first, while the engine still exists to unregister the handler.
        stopAsrPcmCapture()
        mStreamId = null
        mLocalUserId = ""
        mOnVolumeChange = null
        mOnSuccess = null
        mOnError = null
        mOnTokenWillExpire = null

        mEngine?.also {
            it.stopSoundLevelMonitor()
            // Teardown order: leave the room, drop the handler so no late events reach this
            // object, destroy the media player, then destroy the engine.
            it.logoutRoom()
            it.setEventHandler(null)
            mMediaPlayer?.let { player -> it.destroyMediaPlayer(player) }
            ZegoExpressEngine.destroyEngine(null)
        }
        // Cleared afterwards so that every control does nothing until the next createEngine.
        mEngine = null
        mMediaPlayer = null
    }
    //endregion

    //region 播放音乐
    /**
     * 配置播放进度与播放结束监听
     */
    fun setListener(onEnd: () -> Unit, onProgress: (millisecond: Long) -> Unit) {
        // Replaces any previous player handler and needs the player from createEngine. It has to
        // be called again after each new createEngine.
        mMediaPlayer?.setEventHandler(object : IZegoMediaPlayerEventHandler() {
            override fun onMediaPlayerStateUpdate(mediaPlayer: ZegoMediaPlayer, state: ZegoMediaPlayerState, errorCode: Int) {
                super.onMediaPlayerStateUpdate(mediaPlayer, state, errorCode)
                // Only PLAY_ENDED is reported; other states and errorCode are not passed on.
                if (state == ZegoMediaPlayerState.PLAY_ENDED) onEnd()
            }
            override fun onMediaPlayerPlayingProgress(mediaPlayer: ZegoMediaPlayer, millisecond: Long) {
                super.onMediaPlayerPlayingProgress(mediaPlayer, millisecond)
                onProgress(millisecond)
            }
        })
    }

    /**
     * 播放音乐（loadResource + start）
     */
    fun playMusic(url: String) {
        // Playback starts in the load callback only when the error code is 0; for any other code
        // nothing plays.
        mMediaPlayer?.loadResource(url) { errorCode ->
            // 加载成功后开始播放
            if (errorCode == 0) mMediaPlayer?.start()
        }
    }

    /**
     * 继续播放音乐
     */
    fun resumeMusic() {
        mMediaPlayer?.resume()
    }

    /**
     * 暂停播放音乐
     */
    fun pauseMusic() {
        mMediaPlayer?.pause()
    }

    /**
     * 停止播放音乐
     */
    fun stopMusic() {
        mMediaPlayer?.stop()
    }

    /**
     * 音乐音量
     */
    fun getMusicVolume() = mMusicVolume

    /**
     * Cached like the other volumes and applied to the player that the next createEngine creates.
     */
    fun setMusicVolume(volume: Int) {
        mMediaPlayer?.setVolume(volume)
        mMusicVolume = volume
    }
    //endregion
}
