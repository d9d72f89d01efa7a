/*
 * Sends a mall prop gift to the selected members and records the success. On failure it clears
 * isSending, then opens the coin recharge dialog for codes 30001 and 30003 or toasts any other
 * error. All UI work runs on the main thread.
 */
package business.mall

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.community.model.MarketProduct
import business.model.api.sendMallPropGift
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.request.ResultException
import platform.util.generateId
import platform.util.toast

/** 赠送商城道具 */
internal suspend fun sendMallGift(
    product: MarketProduct,
    fromBag: Boolean,
    messageType: String,
    selectedCount: Int,
    totalCost: Long,
    source: String,
    selectedMembers: MutableState<Set<String>>,
    successMessage: String,
    onDismiss: () -> Unit,
    onGiftSuccess: () -> Unit,
    isSending: MutableState<Boolean>,
) {
    try {
        // A fresh id is made for each call and sent as an unsigned decimal, so a negative Long
        // never gets a minus sign; a blank messageType is sent as null.
        sendMallPropGift(
            product.id,
            AccountManager.accountId,
            selectedMembers.value.toList(),
            java.lang.Long.toUnsignedString(generateId()),
            fromBag,
            messageType.ifBlank { null },
        )
        // 赠送成功打点
        MallTrack.trackGiftSendSuccess(product, selectedCount, if (fromBag) 0 else totalCost.toInt(), source)
        withContext(Dispatchers.Main) { showGiftSuccess(successMessage, onDismiss, onGiftSuccess) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // isSending is reset only on failure; the success path leaves it unchanged.
            isSending.value = false
            if (e is ResultException && (e.errorCode == 30001 || e.errorCode == 30003)) {
                // 余额不足 → 金币购买弹窗
                showRechargeCoinBottomDialog(totalCost.toInt(), "商城赠送")
            } else {
                e.toast()
            }
        }
    }
}
