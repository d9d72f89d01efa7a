/*
 * Posts a 清屏 notice to the current room through sendRoomNoticeCommon.
 */
package business.message.room.voice

import business.model.api.sendRoomNoticeCommon

/**
 * 清屏
 */
suspend fun VoiceRoomIMPageModel.clearRoomScreen() {
    // A missing room yields an empty id instead of returning early.
    val roomId = chatRoom?.id ?: ""
    sendRoomNoticeCommon(roomId, "清屏", 1)
}
