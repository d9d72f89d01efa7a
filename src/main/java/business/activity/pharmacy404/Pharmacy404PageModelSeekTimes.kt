/*
 * Serves as the reward loader for the seek animation flow. It calls the seek API once, copies the
 * returned stoste counts, counters, balances and claimed milestones into the model, and returns
 * the reward to display.
 */
package business.activity.pharmacy404

import platform.util.generateId
import platform.util.log

/**
 * 求教 times 次：成功时同步原液、次数与余额，并返回本次获得的奖励展示数据；没有结果时返回 null。
 *
 * 无论结果如何，最后都会清除 `requesting` 并刷新公告文案。
 */
internal suspend fun Pharmacy404PageModel.seekTimesRequest(times: Int): Pharmacy404SeekRewardUi? {
    try {
        val requestId = generateId().toULong().toString()
        val reward = Pharmacy404Api.seek(requestId, times)?.data?.let { seekReply ->
            stosteA = seekReply.stosteA
            stosteB = seekReply.stosteB
            stosteC = seekReply.stosteC
            stosteD = seekReply.stosteD
            stosteX = seekReply.stosteX
            seekCount = seekReply.seekCount
            pityCount = seekReply.pityCount
            scrollBalance = seekReply.scrollBalance
            coinBalance = seekReply.coinBalance
            claimedMilestones = seekReply.claimedMilestones
            log(
                "Pharmacy404SeekAnim",
                "seekTimes api done reqTimes=$times done=${seekReply.times} last=${seekReply.stosteId}"
            )
            // If the reply lists no individual drops, a single item is built from the top-level
            // stoste fields.
            val itemUis = seekReply.items
                .map { drop -> Pharmacy404SeekRewardItemUi(drop.stosteId, drop.stosteName, drop.copy) }
                .ifEmpty { listOf(Pharmacy404SeekRewardItemUi(seekReply.stosteId, seekReply.stosteName, seekReply.copy)) }
            // With more than one item the headline states the bottle count, for example 10 for a
            // ten-seek; otherwise it reuses the reply's copy text.
            Pharmacy404SeekRewardUi(
                itemUis,
                if (itemUis.size > 1) "本次求教获得${itemUis.size}瓶原液" else seekReply.copy,
                times,
            )
        }
        return reward
    } finally {
        requesting = false
        // refreshAnnounceText launches its own coroutine, so this cleanup does not wait for the
        // banner.
        refreshAnnounceText()
    }
}
