/*
 * Removes the worn frame locally: clears it in the account, nulls the selection, notifies the
 * caller with nulls and resets the stored frame id.
 */
package business.mall

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager

suspend fun frameClearAccountUpdate(
    onClick: (String?, String?) -> Unit,
    localSelectFrame: MutableState<String?>,
    avatarFrameId: MutableState<String>
) {
    AccountManager.updateAccount(false) {
        frame = null
    }
    localSelectFrame.value = null
    onClick(null, null)
    avatarFrameId.value = ""
}
