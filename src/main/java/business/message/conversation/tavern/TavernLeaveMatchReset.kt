/*
 * Cancels and drops match polling, clears the start-in-flight flag and returns the match state and
 * active match type to 0.
 */
package business.message.conversation.tavern

internal class TavernLeaveMatchReset(
    private val model: TavernPageModel
) {
    suspend operator fun invoke() {
        model.matchPollingJob?.cancel()
        model.matchPollingJob = null
        model.matchStartInFlight = false
        model.matchState = 0
        model.activeMatchType = 0
    }
}
