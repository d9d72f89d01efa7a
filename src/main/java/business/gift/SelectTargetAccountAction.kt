/*
 * Click handler that toggles which single target account is selected, then rebuilds targetAccounts
 * from candidates and the new selection.
 */
package business.gift

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.Account

private class SelectTargetAccountAction(
    private val checked: Boolean,
    private val account: Account,
    private val selectedId: MutableState<String?>,
    private val targetAccounts: SnapshotStateList<Account>,
    private val candidates: SnapshotStateList<Account>,
) : () -> Unit {
    /**
     * checked is captured at construction, so the toggle uses that value, not the current
     * selectedId.
     */
    override fun invoke() {
        // Tapping a checked account clears the selection
        selectedId.value = if (checked) null else account.id
        refreshTargetAccounts(
            targetAccounts = targetAccounts,
            candidates = candidates,
            selectedId = selectedId,
        )
    }
}
