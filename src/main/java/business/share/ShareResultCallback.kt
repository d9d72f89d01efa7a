/*
 * Reports a friend-share outcome to the listener, tagged SocialPlatform.Friend. Success shows a
 * toast and calls onSuccess, while failure calls onFailure with no throwable. The dialog is
 * dismissed in both cases, after the listener runs.
 */
package business.share

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.share_send_success
import library.thirdparty.social.SocialListener
import library.thirdparty.social.SocialPlatform
import platform.util.toast

suspend fun shareResultCallback(
    success: Boolean,
    socialShareListener: SocialListener?,
    dismiss: () -> Unit
) {
    if (success) {
        toast(Res.string.share_send_success)
        socialShareListener?.onSuccess(SocialPlatform.Friend)
    } else {
        socialShareListener?.onFailure(SocialPlatform.Friend, null)
    }
    dismiss()
}
