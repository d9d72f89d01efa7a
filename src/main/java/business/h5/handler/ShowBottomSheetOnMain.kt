/*
 * Offers three choices in a bottom sheet, on the main thread, for a base64 image from a web page.
 * Each choice hands the image and the web view navigator to persistImage and acts only in its
 * completion lambda. That lambda opens the feed publishing page with the returned image and no
 * topic, opens the share dialog with the given title, content and link, or does nothing more. The
 * page's callback is called from inside that lambda, so it depends on persistImage calling it.
 */
package business.h5.handler

import business.community.PublishFeedPage
import business.model.bean.Photo
import business.share.showShareDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.widget.dialog.showBottomSheetDialog
import library.widget.webview.WebViewNavigator
import platform.navigate

suspend fun showBottomSheetOnMain(
    optionCommunity: String,
    optionFriends: String,
    optionSave: String,
    callback: (String) -> Unit,
    base64String: String,
    navigator: WebViewNavigator,
    title: String,
    content: String,
    link: String
) {
    withContext(Dispatchers.Main) {
        val options = arrayOf(optionCommunity, optionFriends, optionSave)

        // The page is told which option was picked: "0" community, "1" friends, "2" save.
        showBottomSheetDialog(options = options) { option ->
            when (option) {
                optionCommunity -> {
                    persistImage(base64String, navigator) { image ->
                        navigate(
                            PublishFeedPage(
                                pics = listOf(Photo.createLocal(image)),
                                feedTopic = null,
                            )
                        )
                        callback("0")
                    }
                }

                optionFriends -> {
                    persistImage(base64String, navigator) { image ->
                        showShareDialog(
                            title = title.ifEmpty { "分享" },
                            content = content,
                            thumbPath = "https://images.example/banner/share_cover.webp",
                            webpageUr = link,
                            bizId = "cpti_share",
                            shareType = 8,
                            shareTarget = 0,
                        )
                        callback("1")
                    }
                }

                optionSave -> {
                    persistImage(base64String, navigator) { _ ->
                        callback("2")
                    }
                }
            }
        }
    }
}
