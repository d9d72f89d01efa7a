/*
 * Runs filterIllegalUrlQRCodeSync in the caller's context, then passes its result and the original
 * list to photoSendAction on the main dispatcher.
 */
package business.message.conversation.team

import business.model.bean.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.filterIllegalUrlQRCodeSync

suspend fun photoFilterAction(photos: List<Photo>, model: TeamIMPageModel) {
    val valid = filterIllegalUrlQRCodeSync(photos)
    withContext(Dispatchers.Main) {
        photoSendAction(valid, photos, model)
    }
}
