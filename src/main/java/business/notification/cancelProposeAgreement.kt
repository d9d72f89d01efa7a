/*
 * Withdraws agreement to a proposal on the server and, only when unbindAgree returns true, marks
 * the notification handled with status 1.
 */
package business.notification

import business.model.api.UserApi
import imlib.model.bean.Notification
import imlib.model.content.notification.ProposeContent

suspend fun cancelProposeAgreement(content: ProposeContent, notification: Notification) {
    val start = UserApi.unbindAgree(content.applyId)
    if (start) {
        //和服务器统一状态，设置为已处理
        FriendshipNotificationPageModel.updateProposeStatus(notification.id, content, 1)
    }
}
