/*
 * Fetches the profile for pubkey and stores its data in the given Compose state.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.runtime.MutableState
import business.me.model.ProfileModel
import business.model.api.UserApi

/**
 * MemberInfo 用户资料加载
 */
internal suspend fun loadMemberProfile(
    pubkey: String,
    profileState: MutableState<ProfileModel?>,
) {
    val profileDeferred = UserApi.getProfile(pubkey)
    // A null response, or null data, sets the state to null.
    profileState.value = profileDeferred?.data
}
