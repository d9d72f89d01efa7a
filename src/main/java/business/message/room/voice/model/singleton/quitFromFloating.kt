/*
 * Validates the quit, then opens the settlement page only when mine is true and the floating icon
 * is hidden.
 */
package business.message.room.voice.model.singleton

import business.model.bean.ChatRoom
import platform.navigate

suspend fun quitFromFloating(mine: Boolean, existChatRoom: ChatRoom) {
    VoiceRoomManager.validateQuit(false)
    if (!VoiceRoomManager.showFloatingIcon && mine) {
        navigate(VoiceRoomManager.buildSettlementPage(existChatRoom, true))
    }
}
