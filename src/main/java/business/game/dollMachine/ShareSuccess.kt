/*
 * Ends a successful share flow and expects to run on the main thread, as sharePublish arranges.
 */
package business.game.dollMachine

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_share_success
import platform.util.toast

/** 分享成功后关闭当前对话框，提示 [Res.string.common_share_success] 并弹出分享成功对话框 */
internal fun shareSuccess(
    dismiss: () -> Unit,
) {
    dismiss.invoke()
    Res.string.common_share_success.toast()
    showShareSuccessDialog()
}
