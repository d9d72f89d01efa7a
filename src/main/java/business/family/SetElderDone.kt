/*
 * On a successful elder change, toasts and refreshes; onDone gets ok either way.
 */
package business.family

import platform.util.toast

internal fun FamilyDetailPageModel.setElderDone(
    ok: Boolean,
    appoint: Boolean,
    onDone: (Boolean) -> Unit,
) {
    if (ok) {
        toast(if (appoint) "已设为长老" else "已取消长老身份")
        refresh()
    }
    onDone(ok)
}
