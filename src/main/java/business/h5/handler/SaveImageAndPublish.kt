/*
 * Saves a base64 image under the given file name. Only if that returns a result, it opens the feed
 * publishing page with the image and topic, then reports a community share through the callback.
 */
package business.h5.handler

import business.community.PublishFeedPage
import business.community.model.FeedTopic
import business.model.bean.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.thirdparty.social.SocialPlatform
import platform.navigate
import platform.saveBase64Image
import platform.toAbsoluteImageFilePath

suspend fun saveImageAndPublish(
    imageBase64: String,
    fileName: String,
    feedTopic: FeedTopic?,
    callback: (String) -> Unit
) {
    val suc = saveBase64Image(imageBase64, fileName)
    // On a null save result the callback is never called.
    if (suc != null) {
        withContext(Dispatchers.Main) {
            val images = listOf(Photo.createLocal(suc.toAbsoluteImageFilePath()))
            navigate(
                PublishFeedPage(
                    pics = images,
                    feedTopic = feedTopic,
                ),
            )
            callback(formatShareCallback(SocialPlatform.Community))
        }
    }
}
