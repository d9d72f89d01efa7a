/*
 * Runs after the owner closes the room: notifies party code, clears VoiceRoomManager's room state
 * and engine, then alerts the user.
 */
package business.message.room.voice.model.singleton

import business.party.notifyPartyRoomClosed

import library.widget.dialog.showAlertDialog

internal fun resetAfterRoomClosed(closedRoomId: String) {
    // The party is notified with the closed id before local room state is cleared.
    notifyPartyRoomClosed(closedRoomId)
    VoiceRoomManager.showFloatingIcon = false
    VoiceRoomManager.chatRoom = null
    VoiceRoomManager.clearRelationBondInviteDialogState()
    VoiceRoomManager.destroyEngine()
    // The alert comes last, after all state has been reset.
    showAlertDialog("提示", "房主关闭了房间，房间内所有用户均已退出房间", "确定")
}
