package business.family

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.im.WelbelioClient
import business.notification.NotificationPageModel
import imlib.core.database.model.entity.ConversationColumns
import imlib.extension.FAMILY_PARENT_ID
import imlib.model.bean.Notification
import imlib.model.content.notification.FamilyJoinApplyContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.toast

/**
 * Model of the family notification page (scene 15): pages the stored notifications, takes in new
 * ones, and lets the family's chief or elders review pending join applies from the list.
 */
class FamilyNotificationPageModel : NotificationPageModel({ it.content.scene == 15 }) {

    /** The apply under review; its buttons stay disabled until the request returns. */
    var reviewingApplyId by mutableStateOf<String?>(null)

    fun openFamilyHome() {
        openMyFamilyEntry()
    }

    /**
     * Brings the stored pending join applies in line with the server's apply list of each family
     * they belong to.
     */
    suspend fun syncJoinApplies(notifications: List<Notification>) {
        val familyIds = notifications
            .mapNotNull { (it.content as? FamilyJoinApplyContent)?.takeIf { c -> c.isPending }?.familyId }
            .filter { it.isNotEmpty() }
            .distinct()
        for (familyId in familyIds) {
            syncFamilyJoinApplyNotificationsFromApplies(familyId, notifications)
        }
    }

    /** action is "agree", "reject" or "ignore", as FamilyApi.reviewApply takes it. */
    fun reviewApply(notificationId: ULong, content: FamilyJoinApplyContent, action: String) {
        val applyId = content.applyId.orEmpty()
        // At most one review runs at a time; a tap while one runs is dropped.
        if (applyId.isEmpty() || reviewingApplyId != null) return
        reviewingApplyId = applyId
        viewModelScope.launch(Dispatchers.IO) {
            val ok = FamilyApi.reviewApply(applyId, action)
            if (ok) {
                val status = when (action) {
                    "agree" -> FamilyApplyStatus.Agree
                    "reject" -> FamilyApplyStatus.Reject
                    else -> FamilyApplyStatus.Ignore
                }
                markFamilyJoinApplyNotificationHandled(
                    familyId = content.familyId.orEmpty(),
                    applierId = content.applier?.id.orEmpty(),
                    status = status,
                )
            }
            withContext(Dispatchers.Main) {
                reviewingApplyId = null
                if (!ok) toast("操作失败")
            }
        }
    }

    // Leaving the page marks the centre read, in storage and for the observers of the conversation.
    override fun onCleared() {
        WelbelioClient.work {
            operateConversationDB { clearUnreadCount(FAMILY_PARENT_ID) }
            dispatchConversationColumnValues(FAMILY_PARENT_ID, arrayOf(ConversationColumns.unreadCount(0)))
        }
    }
}
