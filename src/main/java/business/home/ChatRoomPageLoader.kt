package business.home

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import java.util.concurrent.CancellationException
import library.databox.TokenDataBoxResult
import library.extension.orFalse
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

internal class ChatRoomPageLoader(private val rooms: SnapshotStateList<ChatRoom>,
                                  private val footPrints: SnapshotStateList<ChatRoom>,
                                  private val refreshHistories: () -> Unit) {
    // An empty page token starts the list over
    suspend fun load(pageToken: String?): TokenDataBoxResult {
        val builder = BaseAPI
                .path("v1/chat_room/list")
                .addQuery("page_size", 20)
                .addQuery("page_token", pageToken)
        val result = try {
            HttpManager.parseResult(builder.requestAsString(false), false, null, ChatRoomContainerDecoder1())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }

        // A failed page keeps the token, so loading more can resume from the same point.
        val chatRoom = result?.data ?: return TokenDataBoxResult(!pageToken.isNullOrEmpty(), pageToken)
        // This reset runs only when data arrived (a failure returned above), so a failed refresh keeps the shown list.
        if (pageToken.isNullOrEmpty()) {
            refreshHistories()
            rooms.clear()
        }
        chatRoom?.transform()
        rooms.addAll(chatRoom?.items.orEmpty())
        return TokenDataBoxResult(chatRoom?.pageMore.orFalse(), chatRoom?.nextPageToken)
    }
}
