/*
 * Applies an upgrade result: only on success does it refresh page and tasks and show a dialog;
 * onDone always receives ok.
 */
package business.family

internal fun FamilyDetailPageModel.onUpgradeDone(ok: Boolean, nextLevel: Int, onDone: (Boolean) -> Unit) {
    if (ok) {
        refresh()
        refreshTasks()
        // A nextLevel of 0 or below is shown as 1.
        showFamilyUpgradeSuccessDialog(nextLevel.coerceAtLeast(1))
    }
    onDone(ok)
}
