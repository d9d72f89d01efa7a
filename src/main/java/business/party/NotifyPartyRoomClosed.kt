package business.party

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import library.eventbus.EventBus

/**
 * Tells the party lists that a voice room has closed: every list drops it (see
 * [handleRemoveRoomEvent] in PartyPageContent).
 */
fun notifyPartyRoomClosed(roomId: String) {
    MainScope().launch {
        EventBus.dispatchEvent(PartyPageModel.EVENT_PARTY_ROOM_CLOSED, roomId)
    }
}
