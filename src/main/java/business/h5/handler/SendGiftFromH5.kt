package business.h5.handler

import business.gift.parseH5GiftTabIndex
import business.gift.showH5SendGiftDialog
import business.vip.showRechargeCoinBottomDialog

fun sendGiftFromH5(
    productCode: String,
    accountId: String,
    tab: String,
    callback: (String) -> Unit
) {
    // The tab string is turned into an index. The dialog's result is passed to the page as a
    // string.
    // Missing coins open the recharge sheet, as the other H5 gift entry does; a sent gift reports
    // the coins spent.
    showH5SendGiftDialog(
        productCode = productCode,
        targetAccountId = accountId,
        initialIdx = parseH5GiftTabIndex(tab),
        onRecharge = { showRechargeCoinBottomDialog(it, "送礼弹窗") },
        onSuccess = {
            callback(it.toString())
        }
    )
}
