/*
 * Shows a toast on a successful claim, then reloads the tasks and the family detail.
 */
package business.family

import platform.util.toast

internal suspend fun FamilyDetailPageModel.claimTaskResult(ok: Boolean) {
    if (ok) {
        toast("领取成功")
        refreshTasks()
        refresh()
    }
}
