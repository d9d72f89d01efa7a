/*
 * Fetches only the vip_card profile field of the current account. It then switches to the main
 * dispatcher and runs VisitorProfileNavigation with that card for the given visitor.
 */
package business.home

import business.account.model.singleton.AccountManager
import business.me.model.ProfileModel
import business.meet.model.RecommendVisitorBean
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VisitorVipCheck(
    private val scope: CoroutineScope,
    private val visitor: RecommendVisitorBean,
) {
    suspend fun execute() {
        val response = UserApi.getProfile(
            accountId = AccountManager.accountId,
            keys = arrayListOf("vip_card"),
        )
        // The check ends quietly and opens no page if the response is missing, its data is not a
        // ProfileModel, or the card is missing.
        val profile = response?.data as? ProfileModel ?: return
        val vipCard = profile.vipCard ?: return
        scope.launch(Dispatchers.Main) {
            VisitorProfileNavigation(vipCard, visitor).execute()
        }
    }
}
