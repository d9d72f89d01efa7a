/*
 * Shows the blacklist dialog using the inner profile from the model and the account id.
 */
package business.community

import kotlinx.coroutines.CoroutineScope

private suspend fun blackListDialogFromMore(
    scope: CoroutineScope,
    accountId: String,
    profile: PersonMainPage.Model,
) {
    showBlackListDialog(scope, profile.profile, accountId)
}
