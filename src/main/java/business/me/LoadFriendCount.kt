/*
 * Fetches the impression count for a profile and writes its friendCount into the given state.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.model.api.UserApi

suspend fun loadFriendCount(
    profileId: String,
    voteCount: MutableState<Int>
) {
    val result = UserApi.getImpressionCount(profileId)
    // Missing data or count falls back to 0, which still overwrites the earlier value.
    val countNew = result.data?.friendCount ?: 0
    voteCount.value =  countNew
}
