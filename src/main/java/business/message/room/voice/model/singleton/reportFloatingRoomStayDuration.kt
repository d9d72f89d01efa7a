/*
 * Runs until the scope is cancelled, adding 10 seconds to a shared counter on each tick and
 * reporting 60 seconds of online duration once a full minute has built up.
 */
package business.message.room.voice.model.singleton

import business.model.api.BaseAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import library.extension.requestAsSuccessResultSafe

suspend fun reportFloatingRoomStayDuration(scope: CoroutineScope) {
    while (scope.isActive) {
        delay(10_000)
        VoiceRoomManager.stayAccumulatedMs += 10_000
        // After six ticks the counter reaches 60000 and resets to zero, and one report is sent.
        if (VoiceRoomManager.stayAccumulatedMs >= 60_000) {
            VoiceRoomManager.stayAccumulatedMs = 0
            // Uses stayReportRoomId when there is no current room or its id is empty, and skips
            // the report if both are empty.
            val floatRoomId = VoiceRoomManager.chatRoom?.id?.takeIf { it.isNotEmpty() }
                ?: VoiceRoomManager.stayReportRoomId
            if (floatRoomId.isNotEmpty()) {
                BaseAPI
                    .path("v1/account/online_duration")
                    .addBody("online_duration", 60)
                    .addBody("room_id", floatRoomId)
                    .requestAsSuccessResultSafe()
            }
        }
    }
}
