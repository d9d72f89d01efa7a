/*
 * Opens the picture editor in single-picture mode, showing only the given photo.
 */
package business.message.room.voice

import business.community.editpic.EditPicturePage
import business.model.bean.Photo
import platform.navigate

internal fun navigateToPhotoEdit(photo: Photo) {
    navigate(EditPicturePage(photos = mutableListOf(photo), singlePic = true))
}
