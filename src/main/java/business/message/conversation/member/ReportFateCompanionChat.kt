/*
 * Reports a companion chat with a friend through two requests in order, journey open and then
 * companion chat, and applies the returned journey to the page model on the main thread. Errors
 * from either request are logged and do not stop the flow, except cancellation, which is rethrown.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlayJourneyBean
import business.model.api.BaseAPI

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager

import platform.util.log

internal suspend fun MemberIMPageModel.reportFateCompanionChat(friendId: String) {
    // Opens the journey first; its response is parsed but not used.
    val openRequest = BaseAPI.path("v1/chat_play/journey/open")
        .setRawContent(buildJsonObject { put("friend_id", friendId) })
    try {
        HttpManager.parseResult(openRequest.requestAsString(false), false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement(ChatPlayJourneyBean.serializer(), data)
        }
    } catch (e: CancellationException) {
        // Caught before Exception so that a cancelled caller coroutine is not swallowed as a
        // logged error.
        throw e
    } catch (e: Exception) {
        log(e)
    }

    val companionRequest = BaseAPI.path("v1/chat_play/companion/chat")
        .setRawContent(buildJsonObject {
            put("friend_id", friendId)
            put("lazy", true)
        })
    // A failed request or a null data field ends the function without touching page state.
    val companion = try {
        HttpManager.parseResult(companionRequest.requestAsString(false), false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement(ChatPlayJourneyBean.serializer(), data)
        }.data
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        null
    } ?: return

    // Applies the same three journey updates, in the same order, as applyChatPlayHome.
    withContext(Dispatchers.Main) {
        syncFateJourneyOpenedFromRemote(companion)
        trackJourneyGrowth(companion)
        applyCompanionFromJourney(companion)
    }
}
