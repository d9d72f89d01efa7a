/*
 * Clears the pending enter for this conversation's target in VoiceRoomManager. It then pops the
 * "voiceRoomIMPage" route and hands back the success flag as its result.
 */
package business.message.room.voice

import business.message.room.voice.model.singleton.VoiceRoomManager
import imlib.model.bean.Conversation
import platform.popWithResult

internal class EnterRoomFinishTask(
    private val conversation: Conversation,
    private val success: Boolean,
) {
    suspend operator fun invoke() {
        VoiceRoomManager.finishPendingEnter(conversation.targetId)
        popWithResult("voiceRoomIMPage", success)
    }
}
