/*
 * Start path that switches to an existing room by delegating to switchToRoomWhileFloating.
 */
package business.message.room.voice.model.singleton

import business.model.bean.ChatRoom

internal suspend fun VoiceRoomManager.switchRoomForStart(
    existChatRoom: ChatRoom,
    callback: () -> Unit,
) {
    switchToRoomWhileFloating(existChatRoom, callback)
}
