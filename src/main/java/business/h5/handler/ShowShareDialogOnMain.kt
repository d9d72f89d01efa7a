package business.h5.handler

import business.account.model.singleton.AccountManager
import business.share.showShareDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.thirdparty.social.SocialListener
import library.thirdparty.social.SocialPlatform

suspend fun showShareDialogOnMain(
    title: String?,
    content: String?,
    link: String,
    shareTarget: Int,
    callback: (String) -> Unit
) {
    // The share dialog and its listener callbacks are set up on the main dispatcher.
    withContext(Dispatchers.Main) {
        // A null title or content becomes an empty string. The cover is the signed-in account's
        // avatar, or an empty string if it has none.
        showShareDialog(
            title = title ?: "",
            content = content ?: "",
            thumbPath = AccountManager.account.avatar ?: "",
            webpageUr = link,
            bizId = "",
            shareType = 0,
            shareTarget = shareTarget,
            // The link is hidden in this share (the original passed hideLink = true; the share
            // dialog here has no such switch).
            socialShareListener = object : SocialListener {
                // Start, failure and cancel give the page no callback, so it cannot tell these
                // apart from silence.
                override fun onStart(platform: SocialPlatform) {
                }

                // Only a successful share is reported back to the page.
                override fun onSuccess(platform: SocialPlatform) {
                    callback(formatShareCallback(platform))
                }

                override fun onFailure(platform: SocialPlatform, throwable: Throwable?) {
                }

                override fun onCancel(platform: SocialPlatform) {
                }
            }
        )
    }
}
