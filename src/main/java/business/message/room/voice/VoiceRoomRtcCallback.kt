/*
 * Maps the RTC platform's self-push flag onto VoiceRoomManager: true starts live and unmutes,
 * false stops live.
 */
package business.message.room.voice

import business.message.room.voice.model.singleton.VoiceRoomManager
import platform.ICFRTCCallback

class VoiceRoomRtcCallback : ICFRTCCallback {

    override fun onCFGamePushSelfRTC(live: Boolean): Boolean {
        if (live) {
            VoiceRoomManager.startLive()
            // 上麦即开麦
            VoiceRoomManager.setMicMute(false)
        } else {
            VoiceRoomManager.stopLive()
        }
        return true
    }

    /**
     * Always reports true without acting on other users' streams.
     */
    override fun onCFGamePullOtherRTC(userId: String?, flag: Boolean): Boolean = true
}
