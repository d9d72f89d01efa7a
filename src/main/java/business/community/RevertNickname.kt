/*
 * Asks the admin API to restore an account's nickname and, only on success, shows a toast and sets
 * the local profile name on the main thread.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_person_damei_user
import and.composeapp.generated.resources.me_person_reset_nickname_success
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import platform.util.toast

//恢复用户昵称
suspend fun revertNickname(accountId: String, model: PersonMainPage.Model) {
    val isSuccess = CommunityApi.revertNicknameByAdmin(accountId)
    if (isSuccess) {
        withContext(Dispatchers.Main) {
            toast(Res.string.me_person_reset_nickname_success)
            // The local name is set from a string resource rather than reloaded from the server.
            model.profile.account?.name = getString(Res.string.me_person_damei_user)
        }
    }
}
