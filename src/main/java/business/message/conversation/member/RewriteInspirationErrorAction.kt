/*
 * Routes an inspiration rewrite failure. A result error with code 30004 invokes the low-vit
 * callback. Other result errors show their own toast. Any other exception shows a fixed failure
 * toast.
 */
package business.message.conversation.member

import library.request.ResultException
import platform.util.toast

class RewriteInspirationErrorAction(
    private val e: Exception,
    private val lessVitCallback: () -> Unit
) {

    operator fun invoke() {
        if (e is ResultException) {
            // 30004: not enough vit left for another inspiration
            if (e.errorCode == 30004) {
                lessVitCallback()
            } else {
                e.toast()
            }
        } else {
            e.toast("获取灵感回复失败")
        }
    }
}
