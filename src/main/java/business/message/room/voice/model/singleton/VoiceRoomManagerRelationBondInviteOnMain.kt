/*
 * Routes a relation-bond invite: it is held in pendingRelationBondInvite while the floating icon
 * shows, otherwise its dialog is shown at once.
 */
package business.message.room.voice.model.singleton

import imlib.model.content.message.RelationBondInviteContent

internal fun VoiceRoomManager.handleRelationBondInviteOnMain(content: RelationBondInviteContent) {
    if (showFloatingIcon) {
        // A later invite overwrites an earlier pending one.
        pendingRelationBondInvite = content
    } else {
        showRelationBondInviteDialogNow(content)
    }
}
