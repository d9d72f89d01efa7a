/*
 * Takes the user off their seat through the backend and mirrors that locally only on success. The
 * seat reset runs on Main, then streaming stops and the mic is muted; a failed request changes
 * nothing.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.ChatRoom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.requestAsSuccessResultSafe

/**
 * 下麦（自家）。请求成功后本地重置座位，并停止推流、静音麦克风。
 */
suspend fun VoiceRoomIMPageModel.offSeat(chatRoom: ChatRoom, mySeatNumber: Int, mySeat: Seat) {
    val succeed = BaseAPI
        .path("v1/chat_room_seat/down")
        .addBody("room_id", chatRoom.id)
        .addBody("seat_no", mySeatNumber)
        .requestAsSuccessResultSafe()

    if (succeed) {
        // The seat state changes on Main, and the manager calls run afterwards on the caller's
        // context.
        withContext(Dispatchers.Main) {
            // 本地重置座位
            applyEmptySeat(mySeatNumber, mySeat)
        }
        // 关推流 + 置麦静音
        VoiceRoomManager.stopLive()
        VoiceRoomManager.setMicMute(true)
    }
}
