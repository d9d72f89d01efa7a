package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VoiceRoomHostRankRewardPage : RouteScreen() {
    companion object {
        const val ROUTE = "voiceRoomHostRankRewardPage"
    }

    /**
     * Reuses ROUTE so the instance route and the companion constant never differ.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        VoiceRoomHostRankRewardPageContent()
    }
}
