/*
 * Loads the pending take-seat applications for a room and decodes them into
 * ChatRoomRequestTakeSeatMembers, then transforms them. It then replaces takeSeatRequestingMembers
 * on the main thread. Failures are logged and toasted, and they leave the list untouched.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import business.model.bean.ChatRoom

import business.message.room.voice.model.bean.ChatRoomRequestTakeSeatMembers

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil
import library.extension.replaceAll
import library.extension.requestAsString
import library.http.HttpManager

import platform.util.log
import platform.util.toast

/**
 * 房主上麦申请列表
 */
suspend fun VoiceRoomIMPageModel.loadAllTakeSeatRequest(chatRoom: ChatRoom): Unit {
    val request = BaseAPI.path("v1/chat_room_seat/all_up_applies")
        .addQuery("room_id", chatRoom.id)
    val result = try {
        HttpManager.parseResult(request.requestAsString(false), false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement(ChatRoomRequestTakeSeatMembers.serializer(), data).transform()
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown ahead of the general Exception branch, so a cancelled coroutine
        // is not reported as a failed request.
        throw e
    } catch (e: Exception) {
        // 处理失败
        e.log()
        e.toast()
        null
    }
    val data = result?.data
    // A null result or null data skips the update, so the previous list stays as it was.
    if (data != null) {
        // 处理成功
        withContext(Dispatchers.Main) {
            takeSeatRequestingMembers.replaceAll(data.items)
        }
    }
}
