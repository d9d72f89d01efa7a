/*
 * Loads the current user's voice rooms into a list model and toggles a room between open and
 * closed. onRequest fetches a single response and then, on the main thread, replaces the list and
 * pads it with blank rooms up to the creation limit. It also refreshes the background list and
 * both counters, all of which are Compose state. toggleStatus sends the flipped status behind a
 * progress dialog and passes the caller a copy that carries the new status.
 */
package business.message.room.voice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.message.room.voice.model.bean.ChatRoomBackground
import business.message.room.voice.model.bean.MyVoiceRooms
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import business.party.notifyPartyRoomClosed
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.widget.dialog.showProgressDialog
import platform.util.log
import platform.util.toast

class MyVoiceRoomPageModel : ListDataBoxModel<ChatRoom>() {

    override val dataBoxState = TokenDataBoxState()

    /**
     * Both counters change only when onRequest gets a response with data.
     */
    var createdNumber by mutableStateOf(0)

    var maxCreatedNumber by mutableStateOf(0)

    var backgrounds: SnapshotStateList<ChatRoomBackground> = mutableStateListOf()

    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        val builder = BaseAPI.path("v1/chat_room/my_rooms")
        val result = try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) {
                jsonUtil.decodeFromJsonElement(MyVoiceRooms.serializer(), it)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops. Any other failure is logged,
            // toasted and becomes null, so the current list stays as it was.
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
        result?.data?.let { listPage ->
            withContext(Dispatchers.Main) {
                data.clear()
                data.addAll(listPage.items)
                // Fill the remaining slots up to the creation limit with empty rooms
                val diff = listPage.maxCreateNumber - listPage.items.size
                if (diff > 0) data.addAll(Array(diff) { ChatRoom() })
                backgrounds.clear()
                backgrounds.addAll(listPage.backgrounds)
                createdNumber = listPage.createdNumber
                maxCreatedNumber = listPage.maxCreateNumber
            }
        }
        // noMore is returned in every case, failure included, so the model never asks for a
        // further page.
        return TokenDataBoxResult.noMore
    }

    fun toggleStatus(chatRoom: ChatRoom, callback: (ChatRoom) -> Unit) {
        showProgressDialog(
            if (chatRoom.status == ChatRoom.STATUS_OPEN) "正在关闭房间…" else "正在开启房间…"
        ) {
            val status = if (chatRoom.status == ChatRoom.STATUS_OPEN) ChatRoom.STATUS_CLOSE else ChatRoom.STATUS_OPEN
            // If the request fails, the block returns early: there is no delay, no callback, and
            // the caller keeps the old status.
            if (!BaseAPI.path("v1/chat_room/update_status").addBody("id", chatRoom.id).addBody("status", status).requestAsSuccessResultSafe()) {
                return@showProgressDialog
            }
            delay(500)
            withContext(Dispatchers.Main) {
                if (status == 2) notifyPartyRoomClosed(chatRoom.id)
                // The callback gets the copy; this method never assigns the passed chatRoom's
                // status.
                callback(chatRoom.copy().apply {
                    this.status = status
                })
            }
        }
    }
}
