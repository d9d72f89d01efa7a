/*
 * On success, clears the announcement-shown mark for familyId and shows a toast; onDone always
 * gets the outcome.
 */
package business.family

import platform.util.toast

internal suspend fun FamilyDetailPageModel.quitFamilyResult(ok: Boolean, onDone: (Boolean) -> Unit) {
    if (ok) {
        clearFamilyAnnouncementShown(familyId)
        toast("已退出家族")
    }
    onDone(ok)
}
