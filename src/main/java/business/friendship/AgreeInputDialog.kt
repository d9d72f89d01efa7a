package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.agree_apply
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.notification_friendship_message_hint

import androidx.lifecycle.viewModelScope

import business.model.api.UserApi
import business.notification.FriendshipNotificationPageModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.widget.dialog.showInputDialog

import org.jetbrains.compose.resources.getString

import platform.util.thinkingTrackDataParam

suspend fun ProposeDetailPageModel.showAgreeInputDialog() {
    val hint = getString(Res.string.agree_apply)
    val message=getString(Res.string.notification_friendship_message_hint)
    val ok=getString(Res.string.common_ok)
    val notOk=getString(Res.string.common_cancel)
    showInputDialog(hint, message, 100, okText = ok, onOkClick = {text,dismiss->
        viewModelScope.launch(Dispatchers.IO) {
            val rst = UserApi.bindAgree(content?.applyId ?: "", text)
            if (!rst) {
                return@launch
            }
            FriendshipNotificationPageModel.updateProposeStatus(notificationId, content!!, status = 1)
            withContext(Dispatchers.Main) {
                dismiss()
                thinkingTrackDataParam("accept_proposal", null)
                applyStatus=1
            }
        }
    }, cancelText = notOk)
}
