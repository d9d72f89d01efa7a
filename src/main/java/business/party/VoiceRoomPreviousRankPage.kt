/*
 * Route entry for the previous-period rank screen. It holds the category, the starting period and
 * the gift-star selection, and passes them unchanged to VoiceRoomPreviousRankPageContent, where a
 * non-empty gift id switches the screen to the gift-star list.
 */
package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VoiceRoomPreviousRankPage(
    private val category: Int,
    private val initialPeriod: Int = 0,
    private val giftStarGiftId: String = "",
    private val giftStarSide: Int = 0,
    private val giftStarPeriod: Int = 0,
) : RouteScreen() {
    companion object {
        const val ROUTE = "voiceRoomPreviousRankPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        VoiceRoomPreviousRankPageContent(
            category,
            initialPeriod,
            giftStarGiftId,
            giftStarSide,
            giftStarPeriod,
        )
    }
}
