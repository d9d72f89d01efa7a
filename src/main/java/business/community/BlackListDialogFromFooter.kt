/*
 * Opens the blacklist dialog with the model's inner profile and the account id.
 */
package business.community

import kotlinx.coroutines.CoroutineScope

private suspend fun blackListDialogFromFooter(
    scope: CoroutineScope,
    accountId: String,
    profile: PersonMainPage.Model,
) {
    showBlackListDialog(scope, profile.profile, accountId)
}
