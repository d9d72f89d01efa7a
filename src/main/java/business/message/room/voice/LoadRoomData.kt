/*
 * Enters a voice room: room state is prepared and applied on the main thread around the enter
 * request, the outcome goes to the callbacks, then coins are refreshed and a user count is
 * recorded.
 */
package business.message.room.voice

import androidx.lifecycle.viewModelScope
import business.message.room.voice.model.bean.EnterRoom
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.api.recordRoomUserNumber
import imlib.model.bean.Conversation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResult
import library.request.ResultException
import platform.util.toast

suspend fun VoiceRoomIMPageModel.loadRoomData(
    conversation: Conversation,
    onFail: (suspend (Boolean) -> Unit)?,
    onSuccess: (suspend () -> Unit)?,
) {

    withContext(Dispatchers.Main) {
        prepareRoomMain()
    }

    val enterRoom = try {
        BaseAPI.path("v1/chat_room/enter")
            .addBody("id", conversation.targetId).requestAsObjectResult<EnterRoom>().data
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops instead of being handled as a failed
        // request.
        if (e is CancellationException) throw e
        // Error code 10014 ends loading right away
        if (e is ResultException && e.errorCode == 10014) {
            // onFail receives true for 10014 and false for other failures; this early return skips
            // the coin refresh and count record.
            onFail?.invoke(true)
            return
        }
        e.toast()
        null
    }


    if (enterRoom == null) {
        onFail?.invoke(false)
    } else {
        withContext(Dispatchers.Main) {
            applyRoomMain(enterRoom)
        }

        onSuccess?.invoke()

        // The room task runs in viewModelScope, so it outlives this call.
        viewModelScope.launch(Dispatchers.IO) {
            startRoomTask()
        }
    }

    val accountCoins = UserApi.getAccountCoin()?.data
    coins = accountCoins?.totalCoin ?: 0

    // When entering failed, enterRoom is null and an empty guild id is sent.
    recordRoomUserNumber(enterRoom?.creator?.guildId ?: "", "ENTER_USER_NUM")

}
