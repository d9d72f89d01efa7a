/*
 * Fetches the room's activity icons, drops entries with a blank icon and replaces
 * partyActivityIcons on the main thread; a missing response gives an empty list.
 */
package business.message.room.voice

import business.model.api.getChatRoomActivityIcons

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.replaceAll

internal suspend fun VoiceRoomIMPageModel.loadPartyActivityIcons() {
    val response = getChatRoomActivityIcons()
    val list = response?.data?.items.orEmpty().filter { it.icon.isNotBlank() }
    withContext(Dispatchers.Main) {
        partyActivityIcons.replaceAll(list)
    }
}
