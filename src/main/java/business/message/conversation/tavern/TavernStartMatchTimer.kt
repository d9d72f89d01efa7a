/*
 * Marks the match start by storing the synced current time in the shared state and setting the
 * model's match state to 1.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import platform.util.syncCurrentTime

internal class TavernStartMatchTimer(
    private val model: TavernPageModel,
    private val matchStartTimeState: MutableState<Long>
) {
    suspend operator fun invoke() {
        matchStartTimeState.value = syncCurrentTime()
        model.matchState = 1
    }
}
