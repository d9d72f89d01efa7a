package business.contact

import androidx.compose.runtime.Composable

import business.model.bean.AccountDetail

import platform.RouteScreen

class ContactRoomPage(
    val account: AccountDetail
) : RouteScreen() {

    companion object {
        /**
         * Route key that the router uses to open this page.
         */
        const val ROUTE = "contactRoomPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        ContactRoomPageContent(account)
    }
}
