package business.gift

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.Account

internal fun refillCandidates(candidates: SnapshotStateList<Account>, all: List<Account>, preferredAccount: Account?, selectedId: MutableState<String>, targetAccounts: SnapshotStateList<Account>, loadingFollowing: MutableState<Boolean>) {
    candidates.clear()

    val newAll: MutableList<Account> = mutableListOf()

    val seen: MutableSet<String> = mutableSetOf()

    // Keep only the first account for each id
    all.forEach {
        // For example, ids a, b, a give a, b.
        if (seen.add(it.id)) {
            newAll.add(it)
        }
    }

    candidates.addAll(newAll)

    // The preferred account is merged in after de-duplication. An empty id means it is skipped
    // entirely and never enabled.
    preferredAccount?.takeIf { it.id.isNotEmpty() }?.let {
        candidates.upsertCandidate(selectedId, targetAccounts, it, tryEnable = true)
    }

    loadingFollowing.value = false
    targetAccounts.refreshTargetAccounts(candidates, selectedId)
}

/**
 * Inserts the account into the candidates, replacing an entry with the same id in place. With
 * tryEnable, the account becomes the selected target when nothing is selected yet; an account
 * with an empty id is ignored.
 */
internal fun SnapshotStateList<Account>.upsertCandidate(
    selectedId: MutableState<String>,
    targetAccounts: SnapshotStateList<Account>,
    account: Account,
    tryEnable: Boolean,
) {
    if (account.id.isEmpty()) return
    val index = indexOfFirst { it.id == account.id }
    if (index >= 0) {
        this[index] = account
    } else {
        add(account)
    }
    if (tryEnable && selectedId.value.isEmpty()) {
        selectedId.value = account.id
    }
    targetAccounts.refreshTargetAccounts(this, selectedId)
}
