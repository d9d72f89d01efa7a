/*
 * Waits briefly, lets the user pick a gift recipient, and if they confirm, opens the send-gift
 * dialog for the chosen account after another pause.
 */
package business.gift

import kotlinx.coroutines.delay
import platform.navigate

/**
 * 选择送礼对象后打开礼物面板。
 */
suspend fun showH5SendGiftDialogAfterFriendSelect(
    preSelectedId: String,
    code: String,
    tabIndex: Int,
    onRecharge: ((Int) -> Unit),
    onSuccess: ((Int) -> Unit)
) {
    delay(320)
    val result = navigate<SelectGiftFriendResult>(SelectGiftFriendPage(preSelectedId)).await()

    // A cancelled selection ends here without opening the dialog.
    if (!result.confirmed) {
        return
    }

    delay(400)

    showH5SendGiftDialog(
        productCode = code,
        preferredAccount = result.account,
        initialIdx = tabIndex,
        onRecharge = onRecharge,
        onSuccess = onSuccess
    )
}
