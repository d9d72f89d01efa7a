/*
 * On success, sets the cached detail's join-confirmation flag without a refresh; onDone always
 * gets ok.
 */
package business.family

internal fun FamilyDetailPageModel.updateJoinNeedConfirmDone(
    ok: Boolean,
    enabled: Boolean,
    onDone: (Boolean) -> Unit,
) {
    if (ok) {
        detail = detail?.copy(joinNeedConfirm = enabled)
    }
    onDone(ok)
}
