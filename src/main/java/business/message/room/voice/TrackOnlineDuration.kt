/*
 * Every 10 seconds while the scope is active, adds 10 seconds to the model's time, and reports one
 * minute of online duration for the room at 60000.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import imlib.model.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import library.extension.requestAsSuccessResultSafe

suspend fun CoroutineScope.trackOnlineDuration(model: VoiceRoomIMPageModel, conversation: Conversation) {
    if (!isActive) return
    delay(10 * 1000L)
    while (true) {
        model.time += 10 * 1000
        // After six ticks time is 60000, so a child coroutine sends the report and resets time to
        // 0 when it finishes.
        if (model.time == 1 * 60 * 1000) {
            launch {
                BaseAPI.path("v1/account/online_duration")
                    .addBody("online_duration", 1*60)
                    .addBody("room_id",conversation.targetId)
                    .requestAsSuccessResultSafe()

                model.time = 0
            }
        }
        if (!isActive) break
        delay(10 * 1000L)
    }
}
