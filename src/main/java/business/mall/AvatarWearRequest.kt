/*
 * Asks the server to wear an avatar; only on success does it switch to the main thread and apply
 * the selection locally.
 */
package business.mall

import androidx.compose.runtime.MutableState
import business.login.model.AvatarModel
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun avatarWearRequest(
    cover: String?,
    onClick: (String, String) -> Unit,
    model: AvatarModel,
    localSelectAvatar: MutableState<String>
) {
    // The click is tracked before the request, whether or not wearing succeeds.
    MallTrack.trackWearClick(4, model.avatar?.name ?: "")
    val success = UserApi.wearProduct(model.avatar?.id ?: "")
    if (success) {
        withContext(Dispatchers.Main) {
            avatarSelectAccountUpdate(cover, onClick, model, localSelectAvatar)
        }
    }
}
