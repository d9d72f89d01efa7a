package business.friendship

import business.model.api.UserApi
import business.notification.FriendshipNotificationPageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refuses the proposal with the typed reason. Only after the server accepts is the stored
 * notification marked refused (2) and the dialog closed; on failure the dialog stays open.
 */
suspend fun submitRefusal(model: ProposeDetailPageModel, reason: String, dismiss: () -> Unit) {
    val content = model.content ?: return
    if (!UserApi.bindRefuse(content.applyId, reason)) return
    FriendshipNotificationPageModel.updateProposeStatus(model.notificationId, content, 2)
    withContext(Dispatchers.Main) {
        model.refuseProposal(dismiss)
    }
}

/** Agreeing asks for a reply message first, in the agree input dialog. */
suspend fun agreeRequest(model: ProposeDetailPageModel) {
    model.showAgreeInputDialog()
}
