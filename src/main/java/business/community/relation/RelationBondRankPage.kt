/*
 * A routable screen that shows the shared voice-room ranking content opened on tab 2, passing the
 * chosen starting period. The companion's open builds a new instance and navigates to it.
 */
package business.community.relation

import androidx.compose.runtime.Composable

import business.party.VoiceRoomRankPageContent

import platform.RouteScreen
import platform.navigate

/** 羁绊排行榜页，复用语音房排行榜内容，排行榜类型为 2。 */
class RelationBondRankPage(
    private val initialPeriod: Int = 1,
) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Tab 2 (关系榜) of the shared rank content is this ranking.
        VoiceRoomRankPageContent(
            initialTab = 2,
            bondInitialPeriod = initialPeriod,
        )
    }

    companion object {
        const val ROUTE: String = "relationBondRankPage"

        /**
         * Period defaults to 1, matching the constructor's default.
         */
        fun open(period: Int = 1) {
            navigate(RelationBondRankPage(period))
        }
    }
}
