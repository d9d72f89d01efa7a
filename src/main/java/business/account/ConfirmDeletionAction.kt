/*
 * After confirmation, a master-account deletion logs out globally; any other deletion pops
 * DeleteAccountPage.ROUTE and hands back the model's accountId.
 */
package business.account

import business.home.globalLogout
import platform.popWithResult

private suspend fun confirmDeletionAction(
	deleteMasterAccount: Boolean,
	model: DeleteAccountPageModel,
) {
	if (deleteMasterAccount) {
		globalLogout()
	} else {
		popWithResult(DeleteAccountPage.ROUTE, model.accountId)
	}
}
