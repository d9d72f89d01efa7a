/*
 * Posts a follow request from one account to a target account on an IO coroutine, and only when
 * that request reports success does it show a toast and run the optional callback on the main
 * thread.
 */
package business.friendship

import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import platform.util.toast

fun showFriendApplyDialog(
    targetId: String,
    initialAccount: AccountDetail = AccountManager.account,
    applySuccess: (() -> Unit)? = null
) {
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
        val resultBoolean=BaseAPI.path("v1/relation/follow_account/follow")
            .addBody("target_account_id",targetId)
            .addBody("account_id",initialAccount.id)
            .requestAsSuccessResultSafe()

        if (resultBoolean){
            // The toast and the callback are UI work, so they switch to Main.
            withContext(Dispatchers.Main){
                toast("关注成功")
                applySuccess?.invoke()
            }
        }
    }
}
