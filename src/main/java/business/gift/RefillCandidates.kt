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
