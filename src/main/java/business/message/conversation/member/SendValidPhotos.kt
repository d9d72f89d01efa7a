package business.message.conversation.member

import business.community.editpic.EditPicturePage
import business.model.bean.Photo

import imlib.model.content.MessageType
import imlib.model.content.message.VideoContent

import platform.navigate

/**
 * Sends filtered media: if any item is a video, each is sent as its own VIDEO message; otherwise
 * the picture editor opens.
 */
internal fun MemberIMPageModel.sendValidPhotos(valid: List<Photo>, photos: List<Photo>) {
    if (valid.isNotEmpty()) {
        // One video in the list makes every valid item go out as a VIDEO message, with no
        // thumbnail.
        if (Photo.hasVideo(valid)) {
            valid.forEach {
                this.sendMessage(
                    MessageType.VIDEO,
                    VideoContent.create(it.localPath, null, it.width, it.height, it.duration, null)
                )
            }
        } else {
            // The editor gets its own mutable copy of the list.
            navigate(EditPicturePage(valid.toMutableList(), 9))
        }
    }
}
