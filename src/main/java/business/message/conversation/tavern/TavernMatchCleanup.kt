/*
 * Clears the model's in-flight match-start flag and nothing else.
 */
package business.message.conversation.tavern

internal fun tavernMatchCleanup(model: TavernPageModel) {
    model.matchStartInFlight = false
}
