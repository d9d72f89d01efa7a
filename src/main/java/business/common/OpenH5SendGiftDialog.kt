package business.common

import business.gift.parseH5GiftTabIndex
import business.gift.showH5SendGiftDialog

internal fun openH5SendGiftDialog(productCode: String, accountId: String, tab: String) {
    // productCode becomes the room id, and the tab text is turned into an index.
    showH5SendGiftDialog(
        roomId = productCode,
        toAccId = accountId,
        tabIndex = parseH5GiftTabIndex(tab),
    )
}
