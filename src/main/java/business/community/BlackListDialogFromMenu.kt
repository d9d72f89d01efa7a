/*
 * Passes the model's inner profile and the account id to the blacklist dialog.
 */
package business.community

import kotlinx.coroutines.CoroutineScope

private suspend fun blackListDialogFromMenu(
    scope: CoroutineScope,
    accountId: String,
    profile: PersonMainPage.Model,
) {
    showBlackListDialog(scope, profile.profile, accountId)
}
