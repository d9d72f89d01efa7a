/*
 * Shows the message as a toast, dismisses, then runs the success callback, in that order.
 */
package business.mall

import platform.util.toast

internal fun showGiftSuccess(
    giftSuccess: String,
    onDismiss: () -> Unit,
    onGiftSuccess: () -> Unit,
) {
    toast(giftSuccess)
    onDismiss()
    onGiftSuccess()
}
