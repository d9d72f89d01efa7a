/*
 * Reviews a join application through the family API. The application is marked as under review on
 * the main thread while the request runs. On success it shows a toast, rewrites the matching
 * entry's status and operator in the local list, refreshes after an agree, and marks the
 * notification handled on the IO dispatcher.
 */
package business.family

import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.toast

internal suspend fun FamilyDetailPageModel.reviewApplyAction(applyId: String, action: String) {
    withContext(Dispatchers.Main) { reviewingApplyId = applyId }
    val ok = FamilyApi.reviewApply(applyId, action)
    withContext(Dispatchers.Main) {
        reviewingApplyId = null
        if (ok) {
            val operatorName = AccountManager.account.name.orEmpty()
            // Agree maps to 2, ignore to 5, and any other action to 3.
            val newStatus = when (action) {
                "agree" -> 2
                "ignore" -> 5
                else -> 3
            }
            toast(when (action) {
                "agree" -> "已通过"
                "ignore" -> "已忽略"
                else -> "已拒绝"
            })
            // Read before the list is rewritten; an unmatched id yields null, which is passed on
            // as an empty string.
            val targetUserId = applies.firstOrNull { it.id == applyId }?.applicantId
            applies = applies.map {
                if (it.id == applyId) it.copy(status = newStatus, operatorName = operatorName) else it
            }
            if (action == "agree") refresh()
            viewModelScope.launch(Dispatchers.IO) {
                markFamilyJoinApplyNotificationHandled(familyId, targetUserId ?: "", newStatus, operatorName)
            }
        }
    }
}
