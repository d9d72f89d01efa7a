/*
 * Toasts a fixed success text, then invokes the callback if one is given.
 */
package business.message.conversation.member

import platform.util.toast

internal fun showGiftSuccess(onGiftSuccess: (() -> Unit)?) {
    toast("送礼成功")
    onGiftSuccess?.invoke()
}
