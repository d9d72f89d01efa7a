/*
 * Runs on the main thread after the server accepts the exit. It stops recording and finishes the
 * room page through the callback. It then tears down the manager's floating icon, room and engine,
 * resets game seat state, removes the saved last room ID and tracks "voice_room_left".
 */
package business.message.room.voice

import business.message.room.voice.model.singleton.VoiceRoomManager
import platform.util.clearKey
import platform.util.thinkingTrackDataParam

internal class ExitRoomCleanupTask(
    private val model: VoiceRoomIMPageModel,
    private val callback: () -> Unit,
) {
    suspend operator fun invoke() {
        model.stopRecord()
        model.finishRoomPageOnce(callback)

        VoiceRoomManager.showFloatingIcon = false
        VoiceRoomManager.chatRoom = null
        VoiceRoomManager.destroyEngine()

        model.gameSeatBannedSelf = false
        model.clearGameRobotState()

        clearKey("KV_LAST_ROOM_ID")

        thinkingTrackDataParam("voice_room_left")
    }
}
