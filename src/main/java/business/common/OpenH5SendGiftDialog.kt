package business.common

import business.gift.parseH5GiftTabIndex
import business.gift.showH5SendGiftDialog
import business.vip.showRechargeCoinBottomDialog

internal fun openH5SendGiftDialog(productCode: String, accountId: String, tab: String) {
    // productCode is the gift to preselect, and the tab text is turned into an index. Missing coins
    // open the recharge sheet.
    showH5SendGiftDialog(
        productCode = productCode,
        targetAccountId = accountId,
        initialIdx = parseH5GiftTabIndex(tab),
        onRecharge = { showRechargeCoinBottomDialog(it, "送礼弹窗") },
    )
}
