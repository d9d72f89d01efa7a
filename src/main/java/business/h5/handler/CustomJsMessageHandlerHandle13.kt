/*
 * Fetches a random chat room from the server and starts it on the main thread, or opens the voice
 * room entry page when the request fails or yields no room id.
 */
package business.h5.handler

import business.message.room.voice.MyVoiceRoomPage
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import library.extension.requestAsString
import library.http.HttpManager
import library.widget.webview.WebViewNavigator
import platform.util.log
import platform.util.toast
import business.message.room.voice.VoiceRoomIMPage

internal suspend fun customJsMessageHandlerHandle13(navigator: WebViewNavigator) {
    val result = try {
        val json = BaseAPI.path("v1/chat_room/random").requestAsString(false)
        HttpManager.parseResult(json, false, "room") { Json.decodeFromJsonElement(ChatRoom.serializer(), it) }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it stops the coroutine rather than counting as a failed
        // request.
        throw e
    } catch (e: Exception) {
        // A failed request is logged and shown as a toast, then treated as no room
        log(e)
        toast(e)
        null
    }
    val chatRoom = result?.data
    // An empty id falls back the same way as a missing room.
    if (chatRoom == null || chatRoom.id.isEmpty()) {
        MyVoiceRoomPage.navigateEntry()
        return
    }
    withContext(Dispatchers.Main) {
        VoiceRoomIMPage.checkAndStart(chatRoom.id)
    }
}
