/*
 * Sends a fixed authorization request through the supplied sender, then confirms with a toast.
 */
package business.find

import platform.util.toast

/**
 * 向对方发送分享当日使用次数的授权请求
 */
suspend fun askForUsageAuthorization(sendImMessage: suspend (String) -> Unit) {
    val message = "敢不敢分享[今日打开达咩次数]，接受我的日常督促～"
    sendImMessage(message)
    toast("已向对方发送授权请求")
}
