/*
 * Asks the user to confirm blocking an account, then hands the block request to
 * runBlockUserWithCpGuard, and shows a toast only when the request succeeds. Both
 * showBlackListDialog entry points lead to handleBlockUserClick with the source fixed to the
 * home-page label. That function suspends on the confirm dialog and gives the guard a block that
 * launches the network call in the caller's scope.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.block_success
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.home_block_list_block_dialog_confirm
import and.composeapp.generated.resources.home_block_list_block_dialog_message
import and.composeapp.generated.resources.home_block_list_block_dialog_title
import business.me.model.ProfileModel
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.widget.dialog.showAlertDialogAsync
import platform.util.toast

/**
 * 主页「拉黑」：确认后先过 CP 关系拦截，再请求拉黑；成功时提示
 */
@JvmName("showBlackListDialogIn")
suspend fun CoroutineScope.showBlackListDialog(profile: ProfileModel, accountId: String) {
    // The JvmName is needed because on the JVM this extension and the overload below would both
    // compile to a static method taking (CoroutineScope, ProfileModel, String).
    showBlackListDialog(this, profile, accountId)
}

suspend fun showBlackListDialog(scope: CoroutineScope, profile: ProfileModel, accountId: String) {
    handleBlockUserClick(scope, accountId, "主页")
}

/**
 * 「拉黑」点击：确认后先过 CP 关系拦截（sourceString 为拦截跳转的来源），再请求拉黑；成功时提示
 */
suspend fun handleBlockUserClick(scope: CoroutineScope, accountId: String, sourceString: String) {
    // Only the pair's first value, the confirm flag, is used.
    val confirm = showAlertDialogAsync(
        Res.string.home_block_list_block_dialog_title,
        Res.string.home_block_list_block_dialog_message,
        Res.string.home_block_list_block_dialog_confirm,
        Res.string.common_cancel,
    ).first
    // Cancelling, or an empty accountId, returns before the guard and before any network call.
    if (!confirm || accountId.isEmpty()) return
    runBlockUserWithCpGuard(accountId, sourceString) {
        // The request runs on IO inside the caller's scope, so it ends with that scope. A false
        // result shows nothing, and the toast switches back to Main.
        scope.launch(Dispatchers.IO) {
            if (UserApi.blockUser(accountId)) {
                withContext(Dispatchers.Main) { toast(Res.string.block_success) }
            }
        }
    }
}
