/*
 * Filters the chosen photos through filterIllegalUrlQRCodeSync, then switches to the main thread
 * to send the survivors with sendValidPhotos.
 */
package business.message.conversation.member

import business.model.bean.Photo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import platform.util.filterIllegalUrlQRCodeSync

suspend fun MemberIMPageModel.sendSelectedPhotos(photos: List<Photo>) {
    val valid = filterIllegalUrlQRCodeSync(photos)

    // Sending and navigation happen on the main thread
    withContext(Dispatchers.Main) {
        sendValidPhotos(valid, photos)
    }
}
