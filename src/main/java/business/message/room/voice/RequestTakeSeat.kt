package business.message.room.voice

import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import platform.util.toast

private suspend fun requestTakeSeat(
    chatRoom: ChatRoom,
    callback: () -> Unit,
) {
    val success =
        BaseAPI.path("v1/chat_room_seat/apply_up")
            .addBody("room_id", chatRoom.id)
            .requestAsSuccessResultSafe()
    // Unlike refusing, callback runs on Main even when the request fails. Only the toast depends
    // on success.
    withContext(Dispatchers.Main) {
        if (success) {
            toast("申请成功，等待房主同意")
        }
        callback()
    }
}
