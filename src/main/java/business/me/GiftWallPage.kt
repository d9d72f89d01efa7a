package business.me

import androidx.compose.runtime.Composable
import business.account.model.singleton.AccountManager
import platform.RouteScreen

/**
 * With no id given, the page shows the signed-in account's gift wall, starting on tab 0.
 */
class GiftWallPage(
    val id: String = AccountManager.getAccountId(),
    private val tabIndex: Int = 0,
) : RouteScreen() {

    companion object {
        const val ROUTE = "giftWallPage"
    }

    override fun getRoute() = ROUTE

    @Composable
    override fun Content() {
        GiftWallPageContent(id, tabIndex)
    }

}
