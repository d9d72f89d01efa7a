package business.contact

import androidx.compose.runtime.Composable

import business.account.model.singleton.AccountManager
import business.model.bean.AccountDetail

import platform.RouteScreen

/**
 * 好友搜索
 */
class ContactFriendSearchPage(
    val account: AccountDetail = AccountManager.account,
) : RouteScreen() {

    companion object {
        const val ROUTE = "contactFriendSearchPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {

        // The account is fixed when the page is built, defaulting to the current AccountManager
        // account.
        ContactFriendSearchPageContent(account)
    }
}
