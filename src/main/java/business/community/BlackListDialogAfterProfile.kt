/*
 * Shows the blacklist dialog for the model's inner profile and given account id.
 */
package business.community

import kotlinx.coroutines.CoroutineScope

private suspend fun blackListDialogAfterProfile(
    scope: CoroutineScope,
    accountId: String,
    profile: PersonMainPage.Model,
) {
    showBlackListDialog(scope, profile.profile, accountId)
}
