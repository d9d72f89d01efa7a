/*
 * Asks the server to wear a frame, tracking the click first, and on success applies it locally on
 * the main thread.
 */
package business.mall

import androidx.compose.runtime.MutableState
import business.login.model.AvatarFrameModel
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun frameWearRequest(
    avatarFrameModel: AvatarFrameModel,
    onClick: (String?, String?) -> Unit,
    localSelectFrame: MutableState<String?>,
    avatarFrameId: MutableState<String>
) {
    MallTrack.trackWearClick(3, avatarFrameModel.avatarFrame?.name ?: "")
    // A frame without an id is still requested, with an empty string as its id.
    val success = UserApi.wearProduct(avatarFrameModel.avatarFrame?.id ?: "")
    if (success) {
        withContext(Dispatchers.Main) {
            frameWearAccountUpdate(avatarFrameModel, onClick, localSelectFrame, avatarFrameId)
        }
    }
}
