/*
 * Loads the stored per-conversation fate journey flag, which defaults to false, into the model.
 */
package business.message.conversation.member

import kotlinx.coroutines.CoroutineScope
import platform.util.readBoolean

class LoadFateJourneyTriggeredAction(
    private val conversationId: String,
    private val model: MemberIMPageModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // An empty id skips the read and leaves the model's current flag unchanged.
        if (conversationId.isNotEmpty()) {
            val triggered = readBoolean("key_fate_journey_triggered_$conversationId", false)
            model.fateJourneyTriggered = triggered
        }
    }
}
