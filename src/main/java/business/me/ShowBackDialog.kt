/*
 * Loads the message and both button labels through suspend string lookups, then shows an untitled
 * alert whose OK action pops the current page. showBackDialogOnMain wraps this call on the main
 * dispatcher.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_dna_back_dialog_content
import library.widget.dialog.showAlertDialog
import org.jetbrains.compose.resources.getString
import platform.pop

/**
 * DNA页面返回弹窗
 *
 * 显示确认弹窗，点击确认后返回上一页
 */
suspend fun showBackDialog() {
    // All text is resolved before showAlertDialog, so the dialog only receives finished strings.
    val content = getString(Res.string.me_dna_back_dialog_content)
    val okText = getString(Res.string.common_ok)
    val cancelText = getString(Res.string.common_cancel)
    showAlertDialog(
        title = null,
        message = content,
        okText = okText,
        onOkClick = {
            pop()
        },
        cancelText = cancelText,
    )
}
