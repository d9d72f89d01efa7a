/*
 * Asks the server to take off the frame whose id is held in avatarFrameId, and only on success
 * clears the frame locally on the main thread.
 */
package business.mall

import androidx.compose.runtime.MutableState
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun frameUnwearRequest(
    avatarFrameId: MutableState<String>,
    onClick: (String?, String?) -> Unit,
    localSelectFrame: MutableState<String?>
) {
    val success = UserApi.unWearProduct(avatarFrameId.value)
    if (success) {
        withContext(Dispatchers.Main) {
            frameClearAccountUpdate(onClick, localSelectFrame, avatarFrameId)
        }
    }
}
