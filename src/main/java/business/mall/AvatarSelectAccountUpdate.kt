/*
 * Applies a chosen avatar locally to the account record, the Compose selection state and the
 * caller's callback.
 */
package business.mall

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.login.model.AvatarModel

suspend fun avatarSelectAccountUpdate(
    cover: String?,
    onClick: (String, String) -> Unit,
    model: AvatarModel,
    localSelectAvatar: MutableState<String>
) {
    AccountManager.updateAccount(false) {
        avatar = cover
    }
    // A null cover is stored and reported as an empty string.
    localSelectAvatar.value = cover ?: ""
    onClick(cover ?: "", model.avatar?.smallImage ?: "")
}
