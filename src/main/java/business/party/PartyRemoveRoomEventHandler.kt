/*
 * For a matching command, passes the event's String data to model.removeRoom; non-String data is
 * ignored.
 */
package business.party

import library.eventbus.Event

internal suspend fun handleRemoveRoomEvent(event: Event, command: String, model: PartyPageModel) {
    if (event.command != command) return
    (event.data as? String)?.let { model.removeRoom(it) }
}
