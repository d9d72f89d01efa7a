/*
 * Drops photos that fail the QR-code URL filter and opens the picture editor with the rest.
 */
package business.message.room.voice

import business.community.editpic.EditPicturePage
import business.model.bean.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.navigate
import platform.util.filterIllegalUrlQRCodeSync

/**
 * 路由到编辑图片页
 */
private suspend fun openEditPicturePage(photos: List<Photo>) {
    val filterPhotos = filterIllegalUrlQRCodeSync(photos)
    // Filtering runs on the caller's dispatcher, and only navigation switches to Main. Navigation
    // is skipped when no photo survives.
    withContext(Dispatchers.Main) {
        if (filterPhotos.isNotEmpty()) navigate(EditPicturePage(filterPhotos.toMutableList(), 9))
    }
}
