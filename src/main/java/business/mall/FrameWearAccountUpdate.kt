/*
 * Applies a worn frame locally, writing its cover to the account, the selection state and the
 * callback alongside its small image.
 */
package business.mall

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.login.model.AvatarFrameModel

suspend fun frameWearAccountUpdate(
    avatarFrameModel: AvatarFrameModel,
    onClick: (String?, String?) -> Unit,
    localSelectFrame: MutableState<String?>,
    avatarFrameId: MutableState<String>
) {
    AccountManager.updateAccount(false) {
        frame = avatarFrameModel.avatarFrame?.cover
    }
    localSelectFrame.value = avatarFrameModel.avatarFrame?.cover
    onClick(
        avatarFrameModel.avatarFrame?.cover,
        avatarFrameModel.avatarFrame?.smallImage
    )
    // frameUnwearRequest later sends this id to take the frame off; a missing id becomes an empty
    // string.
    avatarFrameId.value = avatarFrameModel.avatarFrame?.id ?: ""
}
