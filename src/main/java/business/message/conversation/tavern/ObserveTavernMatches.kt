/*
 * Registers a TavernMatchObserver, bound to this model and start-time state, with the client's
 * notification stream.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import imlib.IMClient

internal suspend fun IMClient.observeTavernMatches(
    model: TavernPageModel,
    matchStartTime: MutableState<Long>,
) {
    observeNotifications(TavernMatchObserver(model, matchStartTime))
}
