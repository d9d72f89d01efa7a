/*
 * Accepts a proposal on the server with its apply id and reason; only if bindAgree returns true
 * does it dismiss the UI, send a tracking event and mark the clicked notification handled.
 */
package business.notification

import androidx.lifecycle.viewModelScope
import business.model.api.UserApi
import imlib.model.bean.Notification
import imlib.model.content.notification.ProposeContent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.thinkingTrackDataParam

/**
 * 接受提案
 */
suspend fun FriendshipNotificationPageModel.acceptProposeAgreement(
    content: ProposeContent,
    reason: String,
    notification: Notification, //点击的同意项通知
    dismiss: () -> Unit,
) {
    val start = UserApi.bindAgree(content.applyId, reason)
    if (start) {
        // Launched on Main through viewModelScope so that dismiss runs on the main thread.
        viewModelScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) { dismiss() }
        thinkingTrackDataParam("accept_proposal", null)
        //和服务器统一状态，设置为已处理
        FriendshipNotificationPageModel.updateProposeStatus(notification.id, content, 1)
    }
}
