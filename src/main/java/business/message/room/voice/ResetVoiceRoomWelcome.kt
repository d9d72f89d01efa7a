/*
 * Clears the room's welcome text by saving an empty string, then updates local state when the
 * server accepts it.
 */
package business.message.room.voice

import business.model.api.updateVoiceRoomWelcome
import platform.util.toast

/**
 * 重置房间欢迎语
 */
suspend fun VoiceRoomIMPageModel.resetVoiceRoomWelcome(dismiss: () -> Unit) {
    // With no loaded room, nothing is sent.
    val roomId = chatRoom?.id ?: return
    if (updateVoiceRoomWelcome(roomId, "")) {
        dismiss()
        toast("重置成功")
        // The local copy changes only after a successful update, so a failure leaves the old
        // welcome.
        chatRoom?.welcome = ""
    }
}
