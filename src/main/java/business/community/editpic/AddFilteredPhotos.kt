/*
 * Runs the picked photos through filterIllegalUrlQRCodeSync and appends whatever it returns to the
 * model's photos; nothing is added when it returns an empty list.
 */
package business.community.editpic

import business.model.bean.Photo

import platform.util.filterIllegalUrlQRCodeSync

internal fun addFilteredPhotos(photos: List<Photo>, viewModel: EditPicturePageModel) {
    val url = filterIllegalUrlQRCodeSync(photos)
    if (url.isNotEmpty()) {
        viewModel.photos.addAll(url)
    }
}
