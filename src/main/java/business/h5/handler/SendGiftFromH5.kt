package business.h5.handler

import business.gift.parseH5GiftTabIndex
import business.gift.showH5SendGiftDialog

fun sendGiftFromH5(
    productCode: String,
    accountId: String,
    tab: String,
    callback: (String) -> Unit
) {
    // The tab string is turned into an index. The dialog's result is passed to the page as a
    // string.
    showH5SendGiftDialog(
        productCode = productCode,
        accountId = accountId,
        tab = parseH5GiftTabIndex(tab),
        callback = {
            callback(it.toString())
        }
    )
}
