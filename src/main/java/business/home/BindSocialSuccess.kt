/*
 * Applies a successful bind result by storing the new status for observers, showing the
 * bind-success toast, then clearing the loading flag.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_profile_privacy_bind_success
import androidx.compose.runtime.MutableState
import business.account.model.bean.SocialBindStatus
import platform.util.toast

internal fun bindSocialSuccess(
    status: SocialBindStatus,
    bindStatus: MutableState<SocialBindStatus?>,
    loading: MutableState<Boolean>
) {
    bindStatus.value = status
    toast(Res.string.home_profile_privacy_bind_success)
    loading.value = false
}
