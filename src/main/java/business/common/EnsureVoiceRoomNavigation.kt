package business.common

import business.message.room.voice.MyVoiceRoomPage
import imlib.IMClient

/**
 * Navigate to the My Voice Room page.
 */
suspend fun ensureVoiceRoomNavigation(client: IMClient) {
    // The client parameter is not passed on; MyVoiceRoomPage handles the entry itself.
    MyVoiceRoomPage.navigateEntry()
}
