/*
 * Marks the party model for refresh when the event's command matches; other commands are ignored.
 */
package business.party

import library.eventbus.Event

internal suspend fun handleRefreshEvent(event: Event, command: String, model: PartyPageModel) {
    if (event.command != command) return
    event.data
    model.refresh = true
}
