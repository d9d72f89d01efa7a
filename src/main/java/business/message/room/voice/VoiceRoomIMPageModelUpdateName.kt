/*
 * Stores the new target name for the model's conversation in the database, then dispatches that
 * same column change for that conversation id.
 */
package business.message.room.voice

import imlib.IMClient
import imlib.core.database.model.entity.ConversationColumns

suspend fun IMClient.updateName(viewModel: VoiceRoomIMPageModel, name: String) {
    config.conversationDB.updateTargetName(viewModel.conversationId, name)
    dispatchConversationColumnValues(viewModel.conversationId,
            arrayOf(ConversationColumns.targetName(name)))
}
