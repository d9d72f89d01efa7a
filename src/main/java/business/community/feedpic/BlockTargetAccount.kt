/*
 * Blocks an account, first checking its block state so an already blocked account gets no second
 * request.
 */
package business.community.feedpic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.block_success
import business.model.api.UserApi
import library.extension.orFalse
import platform.util.toast

suspend fun blockTargetAccount(targetAccountId: String) {
    // A null answer ends here silently: no block request, no toast.
    val result = UserApi.isUserBlock(targetAccountId) ?: return
    // Already blocked: report success without blocking again
    if (result.data?.isBlocked.orFalse()) {
        toast(Res.string.block_success)
        return
    }
    if (UserApi.blockUser(targetAccountId)) {
        toast(Res.string.block_success)
    }
}
