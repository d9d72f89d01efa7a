package business.find

import business.account.model.singleton.AccountManager
import business.message.voice.MyVoicePage
import business.model.api.UserApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import platform.navigate

/**
 * Opens the voice cards of the account that recorded the voice [bizId] (a shared voice card's id), or
 * the signed-in account's own voice cards when no voice is named or it can't be found.
 */
fun openVoicePage(bizId: String = "") {
    MainScope().launch {
        val accountId = bizId.takeIf { it.isNotEmpty() }
            ?.let { UserApi.getVoiceRelayList(1, null, it)?.data?.items?.firstOrNull()?.account_id }
            ?.takeIf { it.isNotEmpty() }
            ?: AccountManager.accountId
        navigate(MyVoicePage(accountId))
    }
}
