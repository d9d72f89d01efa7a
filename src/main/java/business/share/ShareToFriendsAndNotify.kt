/*
 * Shares content to a single friend and routes the outcome to shareResultCallback. The friendship
 * is wrapped as a one-entry map for shareToFriends. The text state is read once, at call time, and
 * thumbPath is passed as the image.
 */
package business.share

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import imlib.model.bean.Friendship
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.thirdparty.social.SocialListener

suspend fun shareToFriendsAndNotify(
    friendship: Friendship,
    avatar: String,
    nickname: String,
    duration: Long,
    urls: List<String>,
    title: String,
    content: String,
    thumbPath: String,
    shareType: Int,
    bizId: String,
    text: MutableState<String>,
    model: ShareDialogModel,
    socialShareListener: SocialListener?,
    dismiss: () -> Unit
) {
    // Keyed by friendId, so the multi-recipient share call receives exactly one recipient.
    val shareFriendshipMap = mapOf(friendship.friendId to friendship.friend)
    // Called on the ShareDialogModel type, not on the model instance, which is used only for its
    // viewModelScope.
    ShareDialogModel.shareToFriends(
        friends = shareFriendshipMap,
        avatar = avatar,
        nickname = nickname,
        duration = duration,
        urls = urls,
        title = title,
        content = content,
        image = thumbPath,
        text = text.value,
        shareType = shareType,
        bizId = bizId,
        callback = {
            // Report the result on the main thread, tied to the dialog model's lifecycle
            model.viewModelScope.launch(Dispatchers.Main) {
                // it is the Boolean success flag handed to the callback. Launching here means the
                // result may be handled after this function has returned.
                shareResultCallback(it, socialShareListener, dismiss)
            }
        }
    )
}
