/*
 * Fetches the peer's profile and writes its account into the state, which becomes null if the
 * response or its data is missing.
 */
package business.friendship

import androidx.compose.runtime.MutableState
import business.model.api.UserApi
import business.model.bean.Account

internal suspend fun loadVoiceChatAccount(
    peerId: String,
    account: MutableState<Account?>
) {
    account.value = UserApi.getProfile(peerId)?.data?.account
}
