package platform.util

import com.welbelio.and.MainApp
import business.account.model.singleton.AccountManager
import business.friendship.getZegoAppId
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode
import im.zego.zegoexpress.constants.ZegoAudioRoute
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import library.extension.orFalse
import org.json.JSONObject

/**
 * All instances share the top-level engine, and exit destroys it for every instance.
 */
class VoiceChatManager {
    companion object {
        // Voice filter modes the call page cycles through: off → angel → devil → off.
        const val FILTER_MODE_OFF = 0
        const val FILTER_MODE_ANGEL = 1
        const val FILTER_MODE_DEVIL = 2

        // Call status once the call is hung up (0 waiting, 1 in the call).
        const val STATUS_ENDED = 2
    }

    private var onChange: ((Int) -> Unit)? = null
    private var onError: ((Int) -> Unit)? = null
    private var isMicMute = false
    var publisherState: ZegoPublisherState? = null
    var playerState: ZegoPlayerState? = null
    var playStreamID: String? = null

    // The ids given to createEngine: the own stream is published under them.
    private var userId: String? = null
    private var roomId: String? = null
    private var voiceFilterMode = FILTER_MODE_OFF

    /** The current voice filter mode (FILTER_MODE_*). The engine stand-in has no voice changer, so the mode is kept here. */
    val filterMode: Int
        get() = voiceFilterMode

    fun createEngine(appId: Long, userId: String, roomId: String) {
        this.userId = userId
        this.roomId = roomId
        val profile = ZegoEngineProfile()
        profile.appID = appId
        profile.scenario = ZegoScenario.GENERAL
        profile.application = MainApp.instance
        engine = ZegoExpressEngine.createEngine(profile, null)
        engine?.enableAGC(true)
        engine?.enableANS(true)
        engine?.enableAEC(true)
        engine?.setAudioDeviceMode(ZegoAudioDeviceMode.GENERAL3)
        engine?.setEventHandler(object : IZegoEventHandler() {
            override fun onRoomStateChanged(
                roomID: String?,
                reason: ZegoRoomStateChangedReason?,
                errorCode: Int,
                extendedData: JSONObject?
            ) {
                // Publishing starts only after the room login succeeds, using the ids given to
                // createEngine, not those passed to loginRoom.
                if (reason == ZegoRoomStateChangedReason.LOGINED) {
                    startLive(userId, roomId=roomId)
                }
            }

            override fun onFatalError(errorCode: Int) {
                super.onFatalError(errorCode)
                this@VoiceChatManager.onError?.invoke(errorCode)
            }

            override fun onRoomStreamUpdate(
                roomID: String?,
                updateType: ZegoUpdateType,
                streamList: ArrayList<ZegoStream>,
                extendedData: JSONObject?
            ) {
                super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
                // On ADD only the first stream in the list is played, replacing any tracked stream
                // id; onChange receives 1.
                if (updateType == ZegoUpdateType.ADD) {
                    val stream = streamList[0]
                    this@VoiceChatManager.playStreamID = stream.streamID
                    engine!!.startPlayingStream(playStreamID)
                    this@VoiceChatManager.onChange?.invoke(1)
                } else {
                    // On removal, onChange receives 2 before playback of the tracked stream stops
                    // and its id is cleared.
                    for (stream in streamList) {
                        if (playStreamID == stream.streamID) {
                            this@VoiceChatManager.onChange?.invoke(2)
                            engine!!.stopPlayingStream(playStreamID)
                            playStreamID = null
                        }
                    }
                }
            }

            override fun onPublisherStateUpdate(
                streamID: String?,
                state: ZegoPublisherState?,
                errorCode: Int,
                extendedData: JSONObject?
            ) {
                super.onPublisherStateUpdate(streamID, state, errorCode, extendedData)
                this@VoiceChatManager.publisherState = state
            }

            override fun onPlayerStateUpdate(
                streamID: String?,
                state: ZegoPlayerState?,
                errorCode: Int,
                extendedData: JSONObject?
            ) {
                super.onPlayerStateUpdate(streamID, state, errorCode, extendedData)
                playerState = state
            }
        })
    }

    /**
     * The microphone mute state before login is saved so exit can restore it.
     */
    fun loginRoom(roomId: String, userId: String, token: String, onChange: (Int) -> Unit, onError: (Int) -> Unit) {
        this.onChange = onChange
        this.onError = onError
        isMicMute = engine?.isMicrophoneMuted().orFalse()
        engine?.loginRoom(roomId, ZegoUser(userId), ZegoRoomConfig().apply { this.token = token })
    }

    /**
     * Creates the engine for the signed-in account and logs it into roomId with token; publishing
     * starts once the login succeeds and the peer's stream is played when it arrives.
     */
    fun joinRoom(roomId: String, token: String, onChange: (Int) -> Unit = {}, onError: (Int) -> Unit = {}) {
        createEngine(getZegoAppId(), AccountManager.accountId, roomId)
        loginRoom(roomId, AccountManager.accountId, token, onChange, onError)
    }

    /** Starts publishing the own stream in the room given to createEngine (answering a call). */
    fun startConnect() {
        val userId = userId ?: return
        val roomId = roomId ?: return
        if (publisherState != ZegoPublisherState.PUBLISHING) startLive(userId, roomId)
    }

    /**
     * Ends the call on the engine: while connected the own stream and the peer's stream are
     * stopped first, then the room is left and the engine destroyed (exit).
     */
    fun hangUp(isConnected: Boolean) {
        if (isConnected) {
            engine?.stopPublishingStream()
            playStreamID?.let { engine?.stopPlayingStream(it) }
            playStreamID = null
        }
        exit()
    }

    /** Mutes the microphone when it is open and opens it when muted. */
    fun toggleMute() {
        engine?.let { it.muteMicrophone(!it.isMicrophoneMuted()) }
    }

    fun setFilterMode(mode: Int) {
        voiceFilterMode = mode
    }

    fun startLive(userId: String, roomId: String) {
        // For roomId "r1" and userId "u9" the stream id is "single_r1_u9".
        engine!!.startPublishingStream("single_${roomId}_$userId")
    }

    fun muteMicrophone(mute: Boolean) {
        engine?.muteMicrophone(mute)
    }

    fun getAudioRouteType(): Int {
        // Maps the route to 0 speaker, 1 headphone, 2 bluetooth, 3 receiver; any other route or no
        // engine gives 0.
        return when (engine?.getAudioRouteType()) {
            ZegoAudioRoute.SPEAKER -> 0
            ZegoAudioRoute.HEADPHONE -> 1
            ZegoAudioRoute.BLUETOOTH -> 2
            ZegoAudioRoute.RECEIVER -> 3
            else -> 0
        }
    }

    fun setAudioRouteToSpeaker(defaultToSpeaker: Boolean) {
        engine?.setAudioRouteToSpeaker(defaultToSpeaker)
    }

    /**
     * Callbacks are cleared first so no event reaches the caller during teardown; the mute state
     * saved at login is restored before leaving the room.
     */
    fun exit() {
        onChange = null
        onError = null
        engine?.muteMicrophone(isMicMute)
        engine?.logoutRoom()
        engine?.setEventHandler(null)
        ZegoExpressEngine.destroyEngine(null)
    }
}
