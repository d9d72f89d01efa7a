/*
 * Opens the user's mic with the backend call first. Only a successful response unmutes locally and
 * marks the seat open; on failure the mic stays muted and the seat unchanged.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.ChatRoom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.requestAsSuccessResultSafe

/** 开麦：通知后端 → 取消麦克风静音 → 主线程更新座位 */
suspend fun VoiceRoomIMPageModel.openMic(chatRoom: ChatRoom, mySeatNumber: Int, mySeat: Seat) {
    val succeed = BaseAPI
        .path("v1/chat_room_seat/open_mic")
        .addBody("room_id", chatRoom.id)
        .addBody("seat_no", mySeatNumber)
        .requestAsSuccessResultSafe()
    if (succeed) {
        VoiceRoomManager.setMicMute(false)
        // The seat update and tracking event run on Main.
        withContext(Dispatchers.Main) {
            recordMicOpened(mySeatNumber, mySeat, chatRoom)
        }
    }
}
