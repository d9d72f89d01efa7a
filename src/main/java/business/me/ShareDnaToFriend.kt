/*
 * Opens a share dialog for the DNA link. The dialog's title and text come from localized string
 * resources, and the current account avatar is its image. Only a successful share does anything
 * further: it sends a task update through the caller's scope on the IO dispatcher. Start, cancel
 * and failure callbacks are left empty.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_dna_share_to_friend
import and.composeapp.generated.resources.me_dna_title
import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import business.share.dnaLink
import business.share.showShareDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.thirdparty.social.SocialListener
import library.thirdparty.social.SocialPlatform
import org.jetbrains.compose.resources.getString

/**
 * DNA 分享
 */
suspend fun shareDnaToFriend(scope: CoroutineScope) {
    // Resources are read with the suspending getString, which is why the function itself suspends.
    val activityTitle = getString(Res.string.me_dna_title)
    val activityText = getString(Res.string.me_dna_share_to_friend)
    val accountImage = AccountManager.account.avatar

    // A missing avatar is passed as an empty string.
    showShareDialog(
        activityTitle,
        activityText,
        accountImage ?: "",
        dnaLink,
        "",
        0,
        shareTarget = 1,
        socialShareListener = object : SocialListener {
            override fun onStart(platform: SocialPlatform) {
            }

            override fun onSuccess(platform: SocialPlatform) {
                // The callback isn't suspending, so the network call is launched in the passed
                // scope and kept off the main thread.
                scope.launch(Dispatchers.IO) {
                    UserApi.updateTask(5, 2, 0)
                }
            }

            override fun onCancel(platform: SocialPlatform) {
            }

            override fun onFailure(platform: SocialPlatform, throwable: Throwable?) {
            }
        }
    )
}
