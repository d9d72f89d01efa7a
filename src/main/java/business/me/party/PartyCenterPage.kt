package business.me.party

import androidx.compose.runtime.Composable
import business.model.bean.Account
import platform.RouteScreen

class PartyCenterPage(val id: String, val account: Account?) : RouteScreen() {

    companion object {
        /**
         * Compile-time constant, so callers can name this route without creating the screen.
         */
        const val ROUTE = "partyCenterPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        PartyCenterPageContent(id, account)
    }
}
