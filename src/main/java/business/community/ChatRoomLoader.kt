/*
 * Fetches one page of chat rooms from v1/chat_room/list, decodes it with ChatRoomContainerDecoder,
 * and replaces the model's chatRooms on the main dispatcher. Errors other than cancellation are
 * logged and toasted.
 */
package business.community

import business.model.api.BaseAPI
import business.model.bean.ChatRoomContainer

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result

import platform.util.log
import platform.util.toast

suspend fun FeedsViewModel.loadChatRooms() {

    val response: Result<ChatRoomContainer>? = try {
        val builder = BaseAPI.path("v1/chat_room/list")
            .addQuery("page_size", 200)
            .addQuery("page_token", "")
            .addQuery("action", "charm")
        HttpManager.parseResult(builder.requestAsString(false), false, null, ChatRoomContainerDecoder)

    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine stops it instead of being reported as a load
        // error.
        throw (e)
    } catch (e: Exception) {
        log(e)
        toast(e)
        null // null in case of error
    }

    val data = response?.data
    data?.transform()
    // On failure the shown list is kept
    val items = data?.items ?: return

    // The list is changed on Main, cleared first so that rooms from an earlier load don't remain.
    withContext(Dispatchers.Main) {

        this@loadChatRooms.chatRooms.clear()
        this@loadChatRooms.chatRooms.addAll(items)
    }

}
