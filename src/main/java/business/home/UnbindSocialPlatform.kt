/*
 * Unbinds a social platform through UserApi, then publishes the new bind status with that platform
 * marked unbound, and clears the loading flag.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_profile_privacy_unbind_success
import androidx.compose.runtime.MutableState
import business.account.model.bean.SocialBindStatus
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.request.ResultException
import platform.util.toast

internal suspend fun unbindSocialPlatform(
    platform: SocialPlatform,
    fallback: SocialBindStatus?,
    bindStatus: MutableState<SocialBindStatus?>,
    loading: MutableState<Boolean>
) {
    try {
        when (platform) {
            SocialPlatform.QQ -> UserApi.unbindQq()
            SocialPlatform.WECHAT -> UserApi.unbindWechat()
            SocialPlatform.APPLE -> UserApi.unbindApple()
        }
        // Reloaded status, else the last known one, else an empty one
        val status = (loadBindStatus() ?: fallback ?: SocialBindStatus()).withSocialBound(platform, false)
        // State writes and toasts run on Dispatchers.Main whichever dispatcher ran the network
        // calls.
        withContext(Dispatchers.Main) {
            bindStatus.value = status
            toast(Res.string.home_profile_privacy_unbind_success)
            loading.value = false
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // Any other failure, including one thrown by loadBindStatus, gets no toast. Only
            // loading is reset and the shown status stays as it was.
            if (e is ResultException) {
                toast(e)
            }
            loading.value = false
        }
    }
}
