/*
 * Asks the server whether the last joined chat room is still valid and, if so, asks the user on
 * the main thread whether to rejoin it. Confirming opens the room page. Cancelling leaves the room
 * on an IO coroutine in the caller's scope and clears the stored room key, and an owner closes the
 * room and is then sent to a settlement page.
 */
package business.home

import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import imlib.IMClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.widget.dialog.showAlertDialog
import platform.navigate
import platform.util.clearKey
import platform.util.log
import platform.util.toast

suspend fun IMClient.restoreLastRoom(lastRoomId: String, scope: CoroutineScope) {
    val builder = BaseAPI
        .path("v1/chat_room/check")
        .addQuery("id", lastRoomId)

    // Failed checks are logged and shown as a toast instead of being thrown
    val result = try {
        HttpManager.parseResult(builder.requestAsString(false), false, "chat_room") { chatRoom: JsonElement ->
            jsonUtil.decodeFromJsonElement<ChatRoom>(chatRoom)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops, because the broad catch below
        // would otherwise swallow it.
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }

    // A failed check or a response with no data returns here, so no dialog is shown.
    val data = result?.data ?: return

    withContext(Dispatchers.Main) {
        showAlertDialog("温馨提示", "是否恢复到上次的派对房？", "确定", {
            VoiceRoomIMPage.start(data)
        }, "取消", {
            scope.launch(Dispatchers.IO) {
                if (!data.mine) {
                    VoiceRoomManager.validateQuit(true)
                    clearKey("KV_LAST_ROOM_ID")
                } else {
                    // The settlement page is built before the room is closed. The key is cleared
                    // and the page shown only if closing reports success, so on failure the key
                    // stays set.
                    val page = VoiceRoomManager.buildSettlementPage(data)
                    if (VoiceRoomManager.closeOwnerRoom(data)) {
                        clearKey("KV_LAST_ROOM_ID")
                        withContext(Dispatchers.Main) {
                            navigate(page)
                        }
                    }
                }
            }
        })
    }
}
