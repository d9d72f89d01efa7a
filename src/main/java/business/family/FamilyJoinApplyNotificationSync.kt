/*
 * Keeps stored family join-apply notifications in step with how each application was decided. The
 * marking function finds a notification by content type and a "familyId_applierId" hash. It
 * rewrites the status, operator and operation time, saves the row, and then dispatches the new
 * content and time for that row id. The sync function picks out pending join-apply notifications
 * and fetches the family's apply list. It then calls the marking function for each notification
 * that matches a non-pending apply. Each step returns quietly on empty ids, a missing client, a
 * missing row or another content type.
 */
package business.family

import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.bean.Account
import imlib.core.database.notification.NotificationDB
import imlib.core.database.notification.entity.NotificationColumns
import imlib.model.bean.Notification
import imlib.model.content.NotificationType
import imlib.model.content.notification.FamilyJoinApplyContent
import platform.util.currentTimeMillis

/**
 * Marks the stored "join apply" (131) notification of the given applier as handled
 * and dispatches the updated content and time.
 */
suspend fun markFamilyJoinApplyNotificationHandled(
    familyId: String,
    applierId: String,
    status: Int,
    operatorName: String = AccountManager.account.name ?: "",
) {
    if (familyId.isEmpty() || applierId.isEmpty()) return
    // Pending is not a handled outcome, so nothing is written.
    if (status == FamilyApplyStatus.Pending) return
    // For example, familyId "f1" and applierId "u9" give "f1_u9", which must equal the hash the
    // row was stored under.
    val hash = "${familyId}_${applierId}"
    val client = WelbelioClient.getOrCreateClient("run") ?: return
    val db: NotificationDB = client.config.notificationDB
    val row = db.getByContentTypeAndHash(
        NotificationType.FAMILY_JOIN_APPLY,
        hash
    ) ?: return
    val content = row.content as? FamilyJoinApplyContent ?: return
    // An already-decided row with the same status is left alone, so repeated syncs neither bump
    // the time nor dispatch again. A decided row with a different status is still overwritten.
    if (!content.isPending && content.status == status) return
    content.status = status
    // The operator id is the current account, and an empty operatorName falls back to the account
    // name.
    content.operator = Account().apply {
        id = AccountManager.account.id
        name = operatorName.ifEmpty { AccountManager.account.name ?: "" }
    }
    content.operationTime = currentTimeMillis()
    // The same timestamp goes to the database and to the dispatch, so both agree.
    val time = content.operationTime
    db.updateContentAndTimeById(
        row.id, NotificationType.FAMILY_JOIN_APPLY, content, time
    )
    // Only the content and time columns are sent to listeners for this row id.
    client.dispatchNotificationColumnValues(
        row.id,
        arrayOf(
            NotificationColumns.content(NotificationType.FAMILY_JOIN_APPLY, content),
            NotificationColumns.time(time)
        )
    )
}

/**
 * Reconciles pending join apply notifications with the server apply list,
 * marking those already handled on the server.
 */
suspend fun syncFamilyJoinApplyNotificationsFromApplies(
    familyId: String,
    notifications: List<Notification>,
) {
    if (familyId.isEmpty()) return
    val joinNotifs = notifications
        .mapNotNull { n ->
            val c = n.content as? FamilyJoinApplyContent ?: return@mapNotNull null
            if (!c.isPending) return@mapNotNull null
            n to c
        }
    if (joinNotifs.isEmpty()) return
    // A null response counts as an empty list, so no notification is marked.
    val applies = FamilyApi.listApplies(familyId)?.toUi() ?: emptyList()
    if (applies.isEmpty()) {
        return
    }
    // associateBy keeps the last apply for a duplicate key.
    val byApplyId = applies.associateBy { it.id }
    val byApplicantId = applies.associateBy { it.applicantId }
    for ((_, content) in joinNotifs) {
        // Matching by applyId comes first. The applicant id is tried only when applyId is null,
        // empty or unmatched.
        var apply: FamilyApplyUi? =
            content.applyId?.takeIf { it.isNotEmpty() }?.let { byApplyId[it] }
        if (apply == null) {
            val applierId = content.applier?.id
            if (applierId != null) {
                apply = byApplicantId[applierId]
            }
        }
        if (apply == null) continue
        // Applies still pending on the server leave their notification untouched.
        if (apply.status == FamilyApplyStatus.Pending) continue
        // Notifications are handled one at a time, and each suspending call finishes before the
        // next begins.
        markFamilyJoinApplyNotificationHandled(
            familyId = familyId.ifEmpty { content.familyId ?: "" },
            applierId = apply.applicantId.ifEmpty { content.applier?.id ?: "" },
            status = apply.status,
            operatorName = apply.operatorName
        )
    }
}
