package business.message.room.voice

import business.me.currentMusic
import business.me.paused
import business.me.roomMusics
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.party.notifyPartyRoomClosed
import imlib.model.bean.Conversation
import platform.util.clearKey
import platform.util.thinkingTrackDataParam

/**
 * Clean up recording, the room page, engine, music state and floating icon once the room is closed.
 */
internal fun VoiceRoomIMPageModel.cleanUpClosedRoom(callback: () -> Unit, conversation: Conversation) {
    stopRecord()
    finishRoomPageOnce(callback)
    // Notify the party side about this room before clearing [VoiceRoomManager.chatRoom].
    notifyPartyRoomClosed(conversation.targetId)
    VoiceRoomManager.showFloatingIcon = false
    VoiceRoomManager.chatRoom = null
    VoiceRoomManager.destroyEngine()
    VoiceRoomManager.stopMusic()
    // Music list, current track and pause flag are reset together, so no music state carries into
    // another room.
    roomMusics.clear()
    currentMusic = null
    paused = false
    gameSeatBannedSelf = false
    clearGameRobotState()
    // The stored last room id is removed along with the in-memory state.
    clearKey("KV_LAST_ROOM_ID")
    thinkingTrackDataParam("voice_room_closed")
}
