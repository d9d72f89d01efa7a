package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Defaults open the host tab, the charm sub-tab and bond period 1.
 */
class VoiceRoomRankPage(
    private val initialTab: Int = TAB_HOST,
    private val bondInitialPeriod: Int = 1,
    private val giftInitialSub: Int = GIFT_SUB_CHARM,
) : RouteScreen() {
    companion object {
        const val ROUTE = "voiceRoomRankPage"

        /**
         * Top-level tab indices for initialTab, consecutive from 0.
         */
        const val TAB_HOST = 0
        const val TAB_WEALTH = 1
        const val TAB_RELATION = 2
        const val TAB_GIFT = 3
        const val TAB_FAMILY = 4

        /**
         * Sub-tab indices within the gift tab, for giftInitialSub.
         */
        const val GIFT_SUB_CHARM = 0
        const val GIFT_SUB_GUARD = 1
        const val GIFT_SUB_STAR = 2
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        VoiceRoomRankPageContent(
            initialTab,
            bondInitialPeriod,
            giftInitialSub,
        )
    }
}
