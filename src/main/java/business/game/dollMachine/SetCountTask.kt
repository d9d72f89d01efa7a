/*
 * Sends the chosen total for the current account to the server and, only on a successful result,
 * runs the callback and stores the total as the model's month count.
 */
package business.game.dollMachine

import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

class SetCountTask(
    private val count: Int,
    private val callback: () -> Unit,
    private val model: DollMachinePageModel
) {
    suspend operator fun invoke() {
        val success = BaseAPI.path("v1/play/doll/set_accumulate_count")
            .addBody("account_id", AccountManager.accountId)
            .addBody("total_count", count)
            .addBody("accumulate_count", 0)
            .requestAsSuccessResultSafe()
        // Both steps run on the main dispatcher, the callback first; a failed request changes
        // nothing.
        if (success) withContext(Dispatchers.Main) {
            callback()
            model.monthCount = count
        }
    }
}
