/*
 * Resets the candidates to at most the given account, selects it, clears the loading flag and
 * rebuilds the target list.
 */
package business.gift

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.Account
import business.model.bean.AccountDetail

internal fun refreshCandidates(candidates: SnapshotStateList<Account>, account: AccountDetail?, selectedId: MutableState<String>, loadingFollowing: MutableState<Boolean>, targetAccounts: SnapshotStateList<Account>) {
    candidates.clear()
    // A null or empty-id account leaves the candidates empty and selectedId unchanged.
    if (account != null && account.id.isNotEmpty()) {
        candidates.add(account)
        selectedId.value = account.id
    }

    loadingFollowing.value = false
    // Runs after the candidates and the selection are settled, so the targets reflect both.
    targetAccounts.refreshTargetAccounts(candidates, selectedId)
}
