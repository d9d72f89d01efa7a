/*
 * Passes the entry type and optional game id straight to MyVoiceRoomPage.navigateEntry.
 */
package business.common

import business.message.room.voice.MyVoiceRoomPage

import imlib.IMClient

internal suspend fun IMClient.navigateMyVoiceRoomEntry(typeV2: String, gameId: Int?) {
    MyVoiceRoomPage.navigateEntry(typeV2, gameId)
}
