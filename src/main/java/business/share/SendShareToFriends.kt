/*
 * Sends the share described by a ShareToFriendPageModel to a single friend and reports the
 * outcome. The callback result is handled on the main dispatcher in the model's viewModelScope:
 * success shows a toast and notifies the page's shared listener, failure notifies it with a null
 * error, and in both cases the listener is cleared before the dialog is dismissed.
 */
package business.share

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.share_send_success
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import imlib.model.bean.Friendship
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.thirdparty.social.SocialPlatform
import platform.util.toast

private suspend fun sendShareToFriends(
    friendship: Friendship,
    model: ShareToFriendPageModel,
    textState: MutableState<String>,
    dismiss: () -> Unit
) {
    // A one-entry map targets just this friend, and an empty title falls back to the content.
    ShareDialogModel.shareToFriends(
        friends = mapOf(friendship.friendId to friendship.friend),
        avatar = model.avatar,
        nickname = model.nickname,
        title = model.title.ifEmpty { model.content },
        content = model.content,
        image = model.image,
        text = textState.value,
        shareType = model.shareType,
        bizId = model.bizId
    ) { result ->
        model.viewModelScope.launch(Dispatchers.Main) {
            if (result) {
                toast(Res.string.share_send_success)
                ShareToFriendPage.socialShareListener?.onSuccess(SocialPlatform.Friend)
            } else {
                ShareToFriendPage.socialShareListener?.onFailure(SocialPlatform.Friend, null)
            }
            ShareToFriendPage.socialShareListener = null
            dismiss()
        }
    }
}
