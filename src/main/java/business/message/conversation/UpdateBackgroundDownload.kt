/*
 * Fetches a conversation background to a local file, then on the main dispatcher points the page
 * model and the conversation's extras at it and writes those extras to the conversation database.
 */
package business.message.conversation

import business.common.FileDownload
import business.im.WelbelioClient
import imlib.model.bean.Conversation
import imlib.model.bean.setExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.FileUtil

// Downloads into a temporary file first, then moves it into place.
internal suspend fun downloadBackground(
    localFilename: String,
    backgroundUrl: String,
    model: ConversationIMPageModel,
    conversation: Conversation
) {
    // Clears any earlier file at the target path before downloading.
    FileUtil.deleteFile(localFilename)
    FileDownload.download(backgroundUrl, "$localFilename.tmp")
    FileUtil.renameFile("$localFilename.tmp", localFilename)

    // Reached only after the download and rename return, so the stored path follows the finished
    // file.
    withContext(Dispatchers.Main) {
        model.backgroundPath = localFilename
        conversation.setExtra("backgroundPath", localFilename)
        WelbelioClient.work {
            config.conversationDB.updateExtrasById(
                model.conversationId,
                conversation.extras
            )
        }
    }
}
