/*
 * Builds a settlement page for the existing room, closes that room, and opens the page on the main
 * dispatcher.
 */
package business.message.room.voice.model.singleton

import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VoiceRoomManager.validateStartSettlement(existChatRoom: ChatRoom) {
    val settlementPage = buildSettlementPage(existChatRoom, true)
    // A false result from performClose stops here without navigating.
    if (!performClose(existChatRoom)) return
    withContext(Dispatchers.Main) {
        navigateToSettlementPage(settlementPage = settlementPage)
    }
}
