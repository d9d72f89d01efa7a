/*
 * Filters the chosen media with a QR-code URL check, then switches to the main thread. If the list
 * holds video, every item is sent as a video message; otherwise the photos open in the picture
 * editor.
 */
package business.message.conversation.tavern

import business.community.editpic.EditPicturePage
import business.message.conversation.ConversationIMPageModel
import business.model.bean.Photo
import imlib.model.content.MessageType
import imlib.model.content.message.VideoContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.navigate
import platform.util.filterIllegalUrlQRCodeSync

suspend fun sendSelectedPhotos(photoList: List<Photo>, model: ConversationIMPageModel) {
    // This synchronous filter runs on the caller's dispatcher, before the switch to Main.
    val filteredList = filterIllegalUrlQRCodeSync(photoList)
    withContext(Dispatchers.Main) {
        // If filtering leaves nothing, nothing is sent and no page opens.
        if (!filteredList.isEmpty()) {
            if (Photo.hasVideo(filteredList)) {
                // Once the list holds any video, each item becomes its own VideoContent message in
                // list order, with two null fields.
                filteredList.forEach { photo ->
                    model.sendMessage(
                        MessageType.VIDEO,
                        VideoContent.create(
                            photo.localPath,
                            null,
                            photo.width,
                            photo.height,
                            photo.duration,
                            null,
                        )
                    )
                }
            } else {
                // The editor gets a new mutable list, so its edits leave filteredList untouched.
                navigate(
                    EditPicturePage(
                        filteredList.toMutableList(),
                        9
                    )
                )
            }
        }
    }
}
