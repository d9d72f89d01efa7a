/*
 * Opens the user's own voice room through MyVoiceRoomPage's entry navigation.
 */
package business.me.party

import business.message.room.voice.MyVoiceRoomPage

suspend fun enterMyVoiceRoom() {
    MyVoiceRoomPage.navigateEntry()
}
