/*
 * Moves to the main dispatcher before handling a relation-bond invite, so a caller on any
 * coroutine context can deliver it.
 */
package business.message.room.voice.model.singleton

import imlib.model.content.message.RelationBondInviteContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VoiceRoomManager.tryHandleRelationBondInvite(content: RelationBondInviteContent) {
    withContext(Dispatchers.Main) {
        handleRelationBondInviteOnMain(content)
    }
}
