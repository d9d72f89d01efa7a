/*
 * Shows an explanation dialog before requesting a runtime permission, and reports the outcome
 * through a callback. takePermission takes the dialog texts from the caller, or, when the caller
 * passes none, from a built-in table keyed by permission code. It then hands three lambdas to
 * checkOrRequestPermission. Each lambda posts back to the main dispatcher. The granted path
 * reports true. The request path shows the dialog, whose continue button triggers the request. The
 * denied path may show the deny text as a toast and reports false.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.home_permission_dialog_camera_content
import and.composeapp.generated.resources.home_permission_dialog_camera_deny_tip
import and.composeapp.generated.resources.home_permission_dialog_location_content
import and.composeapp.generated.resources.home_permission_dialog_location_deny_tip
import and.composeapp.generated.resources.home_permission_dialog_storage_content
import and.composeapp.generated.resources.home_permission_dialog_storage_deny_tip
import and.composeapp.generated.resources.home_permission_dialog_storage_title
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.widget.dialog.showAlertDialog
import org.jetbrains.compose.resources.StringResource
import platform.util.checkOrRequestPermission
import platform.util.toast

// 0：存储，1：相机，3：定位
private fun getPermissionDialogContent(permission: Int): Triple<StringResource?, StringResource?, StringResource?>? = when (permission) {
    // Only storage has a title; camera and location show their content without one. Codes with no
    // branch, such as 2, yield null.
    0 -> Triple(Res.string.home_permission_dialog_storage_title, Res.string.home_permission_dialog_storage_content, Res.string.home_permission_dialog_storage_deny_tip)
    1 -> Triple(null, Res.string.home_permission_dialog_camera_content, Res.string.home_permission_dialog_camera_deny_tip)
    3 -> Triple(null, Res.string.home_permission_dialog_location_content, Res.string.home_permission_dialog_location_deny_tip)
    else -> null
}

/**
 * 申请权限。
 * 未授予时展示说明弹窗，点击"继续"后申请权限，申请结果通过 [callback] 回调。
 * 用户拒绝且 shouldShowRationale 为 true 时，Toast 提示拒绝文案。
 *
 * @param permission 权限常量
 * @param scope 协程作用域，用于协程
 * @param alertTitle 权限说明标题，三项文案均为空时使用内置预留文案，若内置未预留则直接返回
 * @param alertContent 权限说明内容，三项文案均为空时使用内置预留文案，若内置未预留则直接返回
 * @param deniedContent 权限拒绝后的提示内容
 * @param needRefresh 是否需要刷新，传给 checkOrRequestPermission（默认 false）
 * @param callback 权限授予结果回调，true：授予了权限；false：未授予权限
 *
 * 使用示例：
 * ```kotlin
 * val scope = rememberCoroutineScope()
 * // 使用内置预留文案
 * takePermission(0, scope) { granted -> }
 * // 需要刷新
 * takePermission(1, scope, needRefresh = true) { granted -> }
 * ```
 */
fun takePermission(
    permission: Int,
    scope: CoroutineScope,
    alertTitle: StringResource? = null,
    alertContent: StringResource? = null,
    deniedContent: StringResource? = null,
    needRefresh: Boolean = false,
    callback: (Boolean) -> Unit,
) {
    // The whole flow, including the dialog, runs on the main dispatcher of the caller's scope.
    scope.launch(Dispatchers.Main) {
        // Built-in texts are used only when all three are null. If the caller passes any one text,
        // the three values are used as given and the rest stay null. For example,
        // takePermission(1, scope) gets a null title with the camera content and deny tip.
        // takePermission(2, scope) finds no table entry and returns without calling callback.
        val (resolvedTitle, resolvedContent, resolvedDenied) = if (alertTitle == null && alertContent == null && deniedContent == null) {
            getPermissionDialogContent(permission) ?: return@launch
        } else {
            Triple(alertTitle, alertContent, deniedContent)
        }
        // The three lambdas are, in order, the granted, needs-request and denied handlers. The
        // request handler receives the function that actually requests the permission, and calls
        // it only when the dialog's continue button is tapped.
        checkOrRequestPermission(
            permission,
            needRefresh,
            { scope.launch(Dispatchers.Main) { callback(true) } },
            { requestPermission ->
                showAlertDialog(
                    resolvedTitle,
                    resolvedContent,
                    Res.string.common_continue,
                    { requestPermission() },
                )
            },
            { shouldShowRationale ->
                scope.launch(Dispatchers.Main) {
                    // The toast appears only when shouldShowRationale is true; callback(false) is
                    // reported either way.
                    if (shouldShowRationale) toast(resolvedDenied)
                    callback(false)
                }
            },
        )
    }
}
