/*
 * Posts an unfollow request pairing the given profile with the signed-in account, and calls
 * onUnfollow only if the request reports success.
 */
package business.me

import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI
import business.model.bean.Account
import library.extension.requestAsSuccessResultSafe

/**
 * Send an unfollow request for the selected profile target.
 */
suspend fun requestUnfollow(
    mProfile: Account?,
    onUnfollow: () -> Unit
) {
    val res = BaseAPI.path("v1/relation/follow_account/unfollow")
        .addBody("target_account_id", mProfile?.id ?: "")
        .addBody("account_id", AccountManager.profile.account?.id ?: "")
        .requestAsSuccessResultSafe()
    // On failure nothing is called, so the caller keeps its current state.
    if (res) onUnfollow()
}
