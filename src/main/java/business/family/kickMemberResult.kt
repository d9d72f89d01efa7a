/*
 * On success, shows a toast and reloads the detail before onDone receives the outcome.
 */
package business.family

import platform.util.toast

internal suspend fun FamilyDetailPageModel.kickMemberResult(ok: Boolean, onDone: (Boolean) -> Unit) {
    if (ok) {
        toast("已踢出家族")
        refresh()
    }
    onDone(ok)
}
