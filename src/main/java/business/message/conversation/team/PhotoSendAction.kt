/*
 * Sends the filtered media: when Photo.hasVideo is true for the list, every item goes out as a
 * video message; otherwise the list opens in EditPicturePage.
 */
package business.message.conversation.team

import business.community.editpic.EditPicturePage
import business.model.bean.Photo
import imlib.model.content.MessageType
import imlib.model.content.message.VideoContent
import platform.navigate

suspend fun photoSendAction(valid: List<Photo>, photos: List<Photo>, model: TeamIMPageModel) {
    // An empty filtered list sends nothing and opens no page.
    if (valid.isNotEmpty()) {
        if (Photo.hasVideo(valid)) {
            // Each item becomes its own video message, built from its local path, size and
            // duration.
            valid.forEach { photo ->
                // 4 is the message type code sent with video content
                model.sendMessage(
                    MessageType.VIDEO,
                    VideoContent.create(
                        photo.localPath,
                        null,
                        photo.width,
                        photo.height,
                        photo.duration,
                        null
                    )
                )
            }
        } else {
            navigate(EditPicturePage(valid.toMutableList(), 9))
        }
    }
}
