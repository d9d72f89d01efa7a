/*
 * Handles media returned by the picker. It filters the items with filterIllegalUrlQRCodeSync, then
 * switches to the main thread and either sends each item as a video message or opens the picture
 * editor. Nothing happens if filtering leaves the list empty.
 */
package business.message.kinggame

import business.community.editpic.EditPicturePage
import business.model.bean.Photo

import imlib.model.content.MessageType
import imlib.model.content.message.VideoContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import platform.navigate
import platform.util.filterIllegalUrlQRCodeSync

internal suspend fun handlePhotoResults(
    photos: List<Photo>,
    model: KingGamePageViewModel
) {
    // Runs on the caller's dispatcher, before the switch to Main.
    val filteredPhotos = filterIllegalUrlQRCodeSync(photos)
    withContext(Dispatchers.Main) {
        if (filteredPhotos.isNotEmpty()) {
            // When this is true, every filtered item is sent as VIDEO content with the king game
            // extras.
            if (Photo.hasVideo(filteredPhotos)) {
                filteredPhotos.forEach {
                    with(model) {
                        sendMessage(
                            MessageType.VIDEO, // video message type
                            VideoContent.create(it.localPath, null, it.width, it.height, it.duration, null),
                            kingGameMsgExtras()
                        )
                    }
                }
            } else {
                // The editor gets a mutable copy of the list, with 9 as its second argument.
                navigate(EditPicturePage(filteredPhotos.toMutableList(), 9))
            }
        }
    }
}
