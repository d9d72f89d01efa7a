/*
 * VoiceRoomManager extension that hands the given settlement page to the platform navigate
 * function.
 */
package business.message.room.voice.model.singleton

import business.party.PartyRoomSettlementPage
import platform.navigate

internal fun VoiceRoomManager.navigateToSettlementPage(settlementPage: PartyRoomSettlementPage) {
    navigate(settlementPage)
}
