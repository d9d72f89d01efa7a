/*
 * Opens the blacklist dialog for an account, with the context CoroutineScope as the call's
 * receiver.
 */
package business.community

import business.me.model.ProfileModel
import kotlinx.coroutines.CoroutineScope

context(scope: CoroutineScope)
internal suspend fun showBlackListForAccount(profile: ProfileModel, accountId: String) {
    with(scope) {
        showBlackListDialog(profile, accountId)
    }
}
