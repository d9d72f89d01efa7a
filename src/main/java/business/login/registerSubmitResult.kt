/*
 * On success, records onboarding completion, replaces the current page with the home page and
 * routes any pending push link. The dialog is dismissed in either case.
 */
package business.login

import business.common.parseMediator
import business.home.HomePage
import platform.PendingPushUrl
import platform.pop
import platform.replace
import platform.util.thinkingTrackDataParam

/** 注册结果处理：成功则上报埋点、跳转首页并处理待处理的推送链接，最后关闭弹窗 */
fun registerSubmitResult(result: Boolean, dismiss: () -> Unit) {
    if (result) {
        thinkingTrackDataParam(
            "user_onboarding_completed",
        )

        pop()
        replace(HomePage())
        parseMediator(
            PendingPushUrl.consume(),
            "Push推送",
        )
    }
    dismiss()
}
