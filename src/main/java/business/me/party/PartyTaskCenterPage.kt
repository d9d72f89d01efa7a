package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

class PartyTaskCenterPage : RouteScreen() {
    companion object {
        const val ROUTE = "partyTaskCenterPage"
    }

    /**
     * Must equal ROUTE; the literal is repeated rather than referenced.
     */
    override val route: String = "partyTaskCenterPage"

    @Composable
    override fun Content() {
        PartyTaskCenterPageContent()
    }
}
