/*
 * Loads the accounts a gift can be sent to and hands them to the UI state on the main thread. In
 * fixed mode it fetches the single profile for fixedTargetAccountId and passes it to
 * refreshCandidates. Otherwise it pages through the current user's following list, 50 per request,
 * and collects each item's targetAccountInfo. It then passes the whole list to refillCandidates
 * together with preferredAccount.
 */
package business.gift

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.account.model.singleton.AccountManager
import business.contact.model.bean.FollowListPage
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.bean.Account
import business.model.bean.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResultSafe

internal suspend fun loadTargetAccounts(
    fixedMode: Boolean,
    fixedTargetAccountId: String?,
    candidates: SnapshotStateList<Account>,
    selectedId: MutableState<String>,
    loadingFollowing: MutableState<Boolean>,
    targetAccounts: SnapshotStateList<Account>,
    preferredAccount: Account,
) {
    // fixedTargetAccountId must be non-null here, or the !! throws. A missing profile or account
    // is still passed on as null.
    if (fixedMode) {
        val account = UserApi.getProfile(fixedTargetAccountId!!)?.data?.account
        withContext(Dispatchers.Main) {
            refreshCandidates(
                account = account,
                candidates = candidates,
                selectedId = selectedId,
                loadingFollowing = loadingFollowing,
                targetAccounts = targetAccounts,
            )
        }
        return
    }

    val allFollowingAccounts = mutableListOf<AccountDetail>()
    var followingCursor: String? = null
    while (true) {
        // Failed pages are logged and shown as a toast, then treated as the last page
        val followingPage = BaseAPI.getPage(
            BaseAPI.path("v1/relation/follow_account/list_following")
                .addQuery("account_id", AccountManager.accountId),
            followingCursor,
            50,
        ).requestAsObjectResultSafe<FollowListPage>()
            ?.data
        followingPage?.transform()
        followingPage?.items?.forEach { item ->
            item.targetAccountInfo?.let { allFollowingAccounts += it }
        }
        followingCursor = followingPage?.nextPageToken
        // A null page gives a null cursor and a pageMore that is not true, so the loop stops and
        // keeps the accounts collected so far.
        if (followingPage?.pageMore != true || followingCursor.isNullOrEmpty()) {
            break
        }
    }

    // The state lists are updated on the main thread only after every page has been collected.
    withContext(Dispatchers.Main) {
        refillCandidates(
            all = allFollowingAccounts,
            candidates = candidates,
            selectedId = selectedId,
            targetAccounts = targetAccounts,
            preferredAccount = preferredAccount,
            loadingFollowing = loadingFollowing,
        )
    }
}
