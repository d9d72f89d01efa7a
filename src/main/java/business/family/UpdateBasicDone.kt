/*
 * On success, toasts and refreshes; onDone receives ok either way.
 */
package business.family

import platform.util.toast

internal fun FamilyDetailPageModel.updateBasicDone(ok: Boolean, onDone: (Boolean) -> Unit) {
    if (ok) {
        toast("已提交")
        refresh()
    }
    onDone(ok)
}
