/*
 * Hides the floating icon, drops the chat room and invite dialog state, destroys the engine, then
 * runs callback last.
 */
package business.message.room.voice.model.singleton

internal fun VoiceRoomManager.resetFloatingAndRun(callback: () -> Unit) {
    showFloatingIcon = false
    chatRoom = null
    clearRelationBondInviteDialogState()
    destroyEngine()
    callback()
}
