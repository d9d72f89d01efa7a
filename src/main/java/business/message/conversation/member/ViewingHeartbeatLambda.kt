/*
 * Sends a heartbeat that reports the user as viewing a friend to the chat-play endpoint, repeating
 * until the calling scope is cancelled.
 */
package business.message.conversation.member

import business.model.api.BaseAPI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import library.extension.requestAsSuccessResultSafe

/**
 * 在协程存活期间每 40 秒上报一次正在观看 [friendId] 的状态。
 */
internal suspend fun CoroutineScope.chatPlayViewingHeartbeat(friendId: String) {
    // isActive is checked only before each request; cancellation during the wait ends the loop
    // because delay throws.
    while (isActive) {
        BaseAPI.path("v1/chat_play/viewing")
            .setRawContent(
                buildJsonObject {
                    this@buildJsonObject.put("friend_id", friendId)
                    this@buildJsonObject.put("viewing", true)
                },
            )
            .requestAsSuccessResultSafe(false, false)
        // 40_000 ms sets the 40-second interval between reports.
        delay(40_000)
    }
}
