/*
 * Sends a fixed request text through the supplied sender, then shows a toast.
 */
package business.find

import platform.util.toast

suspend fun sendAuthorizationRequest(sendImMessage: suspend (String) -> Unit) {
    sendImMessage("敢不敢分享[今日使用达咩时长]，接受我的日常督促～")
    toast("已向对方发送授权请求")
}
