/*
 * Reports a failed social-account bind with a toast and clears the loading flag, so the caller's
 * spinner stops however the bind failed.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_apple_fail
import and.composeapp.generated.resources.login_qq_fail
import and.composeapp.generated.resources.login_wechat_fail
import androidx.compose.runtime.MutableState
import library.request.ResultException
import platform.util.toast

internal fun bindSocialFailure(
    e: Exception,
    platform: SocialPlatform,
    loading: MutableState<Boolean>
) {
    // A ResultException is shown through its own toast overload; any other exception falls back to
    // the failure string for that platform.
    if (e is ResultException) {
        toast(e)
    } else {
        val fallback = when (platform) {
            SocialPlatform.QQ -> Res.string.login_qq_fail
            SocialPlatform.WECHAT -> Res.string.login_wechat_fail
            SocialPlatform.APPLE -> Res.string.login_apple_fail
        }
        toast(fallback)
    }
    loading.value = false
}
