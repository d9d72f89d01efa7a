/*
 * Dialog-started variant of the start switch, delegating the same way to
 * switchToRoomWhileFloating.
 */
package business.message.room.voice.model.singleton

import business.model.bean.ChatRoom

internal suspend fun VoiceRoomManager.switchRoomForStartFromDialog(
    existChatRoom: ChatRoom,
    callback: () -> Unit,
) {
    switchToRoomWhileFloating(existChatRoom, callback)
}
