/*
 * Saves a new welcome text for the current room, and on success calls dismiss, shows a toast and
 * copies the text into chatRoom.
 */
package business.message.room.voice

import business.model.api.updateVoiceRoomWelcome
import platform.util.toast

/**
 * 设置房间欢迎语
 */
suspend fun VoiceRoomIMPageModel.setVoiceRoomWelcome(welcome: String, dismiss: () -> Unit) {
    // With no loaded room, nothing is sent and dismiss is not called.
    val roomId = chatRoom?.id ?: return
    if (updateVoiceRoomWelcome(roomId, welcome)) {
        dismiss()
        toast("设置成功")
        chatRoom?.welcome = welcome
    }
}
