/*
 * Runs the publish request that publishExchange launches after its checks. It builds full and
 * short display names for both items and turns them into a shout text before calling the API.
 */
package business.activity.pharmacy404

import platform.util.generateId
import platform.util.toast

/**
 * 发布交换：以同一 kind 提交 offerId 与 wantId（数量都为 count），并附带随机喊话文案。
 * - 成功路径：同步余额、toast 并回调 onSuccess()，由页面决定是否关闭弹窗；
 * - 无论结果如何，最后都会清除 `requesting`。
 */
internal suspend fun Pharmacy404PageModel.publishExchangeRequest(
    kind: String,
    offerId: String,
    wantId: String,
    count: Int,
    onSuccess: () -> Unit,
) {
    try {
        val bottleName = pharmacy404ExchangeItemDisplayName("", kind, offerId)
        val wantedName = pharmacy404ExchangeItemDisplayName("", kind, wantId)
        val bottleShortName = pharmacy404ExchangeItemShortName(kind, offerId)
        val wantedShortName = pharmacy404ExchangeItemShortName(kind, wantId)
        val shoutText = pharmacy404RandomExchangeMessage(
            bottleName,
            wantedName,
            bottleShortName,
            wantedShortName,
        )
        // Fresh id, read as unsigned so it is always plain digits.
        val reqId = generateId().toULong().toString()
        // The offer side and the want side share the same kind and count.
        val reply = Pharmacy404Api.exchangePublish(
            reqId,
            kind,
            offerId,
            count,
            kind,
            wantId,
            count,
            shoutText
        )?.data
        // A null reply leaves balances unchanged and skips both the toast and the callback.
        if (reply != null) {
            applyExchangeBalances(reply)
            toast("发布成功")
            onSuccess()
        }
    } finally {
        requesting = false
    }
}
