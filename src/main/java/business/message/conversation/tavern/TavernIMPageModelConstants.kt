/*
 * Millisecond durations: five minutes initially, thirty minutes for the mutual message stage.
 */
package business.message.conversation.tavern

private const val INITIAL_TAVERN_DURATION_MS = 300_000
private const val MUTUAL_MESSAGE_STAGE_DURATION_MS = 30 * 60 * 1000
