/*
 * Asks the server whether the room with roomId can be entered, parsing the "chat_room" field with
 * ChatRoomJsonParser. When room data comes back, the room opens through
 * VoiceRoomIMPage.startInner; on no data, a failed request or any thrown error,
 * VoiceRoomManager.finishPendingEnter runs for roomId.
 */
package business.message.room.voice

import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import imlib.IMClient
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

internal class CheckAndStartVoiceRoom(private val roomId: String) : suspend (IMClient) -> Unit {
    override suspend fun invoke(client: IMClient) {
        try {
            val builder = BaseAPI.path("v1/chat_room/check")
                .addQuery("id", roomId)
            // Request failures are logged and shown, then treated as "no room".
            val result = try {
                val response = builder.requestAsString(false)
                HttpManager.parseResult(response, false, "chat_room", ChatRoomJsonParser())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                e.toast()
                null
            }
            val data = result?.data
            if (data != null) {
                with(VoiceRoomIMPage) { client.startInner(data, false, false) }
            } else {
                VoiceRoomManager.finishPendingEnter(roomId)
            }
        } catch (e: Throwable) {
            VoiceRoomManager.finishPendingEnter(roomId)
            throw e
        }
    }
}
