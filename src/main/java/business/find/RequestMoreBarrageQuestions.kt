/*
 * Fetches another page of barrage questions for the given token, filters it, and appends it on the
 * main thread.
 */
package business.find

import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AskPlanetModel.requestMoreBarrageQuestions(token: String) {
    try {
        val result = UserApi.getAskPlanetQuestions(100, token)
        val data = result?.data
        val hotQuestionId = data?.hot_slot?.questionId.orEmpty()
        // This drops blank ids, hot-slot items, the current hot-slot question and the user's own
        // questions, then attaches each remaining item's account.
        val incomingItems = data?.items?.mapNotNull { question ->
            if (question.id.isEmpty() || question.isHotSlot) return@mapNotNull null
            if (hotQuestionId.isNotEmpty() && question.id == hotQuestionId) return@mapNotNull null
            if (question.isOwnQuestion()) return@mapNotNull null  // Hide own
            question.apply { account = data.accountMap?.get(accountId); isHotSlot = false }
        }.orEmpty().distinctBy { it.id }
        withContext(Dispatchers.Main) { appendBarrageQuestions(incomingItems, data) }
    } finally {
        barrageLoadingMore = false
    }
}
