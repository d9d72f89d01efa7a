package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen

class PartyHostGrowthRulePage : RouteScreen() {

    companion object {
        const val ROUTE = "partyHostGrowthRulePage"
    }

    /**
     * Reuses ROUTE so navigation by that constant reaches this page.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        PartyHostGrowthRulePageContent()
    }
}
