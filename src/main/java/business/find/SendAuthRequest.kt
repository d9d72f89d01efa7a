/*
 * Sends one fixed message through the caller's sender, then confirms by toast.
 */
package business.find

import platform.util.toast

/**
 * 发送 IM 文本消息，申请查看最近打开时间
 */
suspend fun sendAuthRequest(sendImMessage: suspend (String) -> Unit) {
    sendImMessage("敢不敢分享[最近打开达咩时间]，接受我的日常督促～")
    // Reached only after the suspending send returns without throwing.
    toast("已向对方发送授权请求")
}
