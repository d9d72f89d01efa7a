/*
 * The request runs on Dispatchers.IO inside a coroutine of the caller's scope. Its reply goes to
 * sendQuestionGiftWithTracking on Main, and any failure is also handled on Main.
 */
package business.find

import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import business.model.bean.Account
import business.model.bean.ProductModel
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.request.ResultException
import platform.util.generateId
import platform.util.toast

/**
 * 直接送出问题礼物给对方以开启私聊（“去私聊”）：送礼成功后埋点、在会话中插入礼物消息并打开会话；
 * 金币不足时拉起充值。
 */
internal fun sendQuestionGiftDirectly(
    account: Account,
    gift: ProductModel,
    scope: CoroutineScope,
    questionId: String?,
    sourceType: String,
) {
    scope.launch {
        try {
            val sendGift = withContext(Dispatchers.IO) {
                // Sends one gift to one receiver, tied to the question; the signature is a newly
                // generated id printed as an unsigned decimal.
                UserApi.sendGift(
                    giftId = gift.id,
                    giftSourceType = 7,
                    giftSourceId = questionId,
                    giftPurpose = 1,
                    amount = 1,
                    senderId = AccountManager.accountId,
                    receiverIds = listOf(account.id),
                    signature = generateId().toULong().toString(),
                )
            }
            withContext(Dispatchers.Main) {
                sendQuestionGiftWithTracking(gift, sourceType, questionId, account, null, sendGift, "")
            }
        } catch (e: Exception) {
            // Cancellation is rethrown, so a cancelled scope ends the coroutine instead of showing
            // a toast.
            if (e is CancellationException) throw e
            withContext(Dispatchers.Main) {
                // Only error codes 30001 and 30003 open the recharge sheet at the gift's price;
                // every other failure is toasted.
                if (e is ResultException && (e.errorCode == 30001 || e.errorCode == 30003)) {
                    showRechargeCoinBottomDialog(gift.price, sourceType)
                } else {
                    toast(e)
                }
            }
        }
    }
}
