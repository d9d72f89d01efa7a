package business.home

import business.message.room.voice.VoiceRoomIMPage
import business.model.bean.ChatRoom

suspend fun HomePageModel.onMyFirstVoiceRoomResult(success: Boolean, firstRoom: ChatRoom) {
    // Cleared on both outcomes; on failure the room is left unchanged.
    openingMyVoiceRoom = false
    if (success) {
        firstRoom.status = 1
        // Open the first room via the voice room page entry.
        VoiceRoomIMPage.start(firstRoom)
    }
}
