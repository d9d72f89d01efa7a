package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VoiceRoomRankRulePage : RouteScreen() {
    /**
     * Route key used to register and navigate to the rules screen.
     */
    companion object { const val ROUTE = "voiceRoomRankRulePage" }
    override val route = ROUTE
    @Composable override fun Content() = VoiceRoomRankRulePageContent()
}
