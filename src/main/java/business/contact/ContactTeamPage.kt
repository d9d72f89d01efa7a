package business.contact

import androidx.compose.runtime.Composable
import business.model.bean.AccountDetail
import platform.RouteScreen

class ContactTeamPage(val account: AccountDetail) : RouteScreen() {
    /**
     * Every instance reports the same route, whatever account it was built with.
     */
    override val route get() = ROUTE

    @Composable
    override fun Content() {
        ContactPageContentTeams { account }
    }

    companion object {
        const val ROUTE = "contactTeamPage"
    }
}
