/*
 * Fetches the hot question and its remaining seconds through UserApi, then applies them on Main
 * unless a newer sync has started since; any exception is only logged.
 */
package business.find

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.log

/**
 * 请求服务器，同步当前热点问题和热点剩余时间
 */
internal suspend fun AskPlanetModel.syncHotSlotWork(requestVersion: Int) {
    try {
        val result = UserApi.lightupPrepare()
        val prepareData = result?.data
        // A hot question with an empty id counts as none.
        val hotQuestion = prepareData?.hotQuestion?.takeIf { it.id.isNotEmpty() }
        // Remaining seconds are clamped at zero, so -5 becomes 0, and are forced to 0 when there
        // is no hot question.
        val newRemainSeconds = if (hotQuestion != null) {
            (prepareData?.remainSeconds ?: 0L).coerceAtLeast(0L)
        } else {
            0L
        }
        val accountMap = prepareData?.accountMap
        withContext(Dispatchers.Main) {
            // 期间已发起更新的同步请求时，丢弃本次结果
            if (requestVersion != hotSlotSyncVersion) {
                return@withContext
            }
            applyHotSlot(hotQuestion = hotQuestion, remainSeconds = newRemainSeconds, accountMap = accountMap)
            log("AskPlanetPage: sync hot slot remain=$newRemainSeconds hotId=${hotQuestion?.id.orEmpty()}")
        }
    } catch (e: Exception) {
        log("AskPlanetPage: sync hot slot failed ${e.message}")
    }
}
