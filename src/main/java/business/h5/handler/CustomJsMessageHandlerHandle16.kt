/*
 * Runs a game task option for shared content on the main thread: a given target is handled at
 * once, otherwise the user picks one from a bottom sheet of option labels. Both paths pass the
 * same arguments to the handler's handleOption, with the option last.
 */
package business.h5.handler

import business.community.model.FeedTopic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.widget.dialog.showBottomSheetDialog
import library.widget.webview.WebViewNavigator

internal suspend fun customJsMessageHandlerHandle16(
    target: GameTaskOption?,
    contentParam: String,
    imagePath: String,
    navigator: WebViewNavigator,
    handler: CustomJsMessageHandler,
    thumbPath: String,
    attachedLink: String,
    callback: (String) -> Unit,
    feedTopic: FeedTopic,
    typeV2: String,
) {
    withContext(Dispatchers.Main) {
        if (target != null) {
            handler.handleOption(
                contentParam, imagePath, navigator, thumbPath, attachedLink, callback, feedTopic,
                typeV2, target,
            )
        } else {
            GameTaskOption.labels.showBottomSheetDialog { label ->
                GameTaskOption.fromLabel(label)?.let {
                    handler.handleOption(
                        contentParam, imagePath, navigator, thumbPath, attachedLink, callback,
                        feedTopic, typeV2, it,
                    )
                }
            }
        }
    }
}
