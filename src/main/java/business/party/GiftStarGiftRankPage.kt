package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Only giftId is required; giftName and giftIcon default to empty strings.
 */
class GiftStarGiftRankPage(
    private val giftId: String,
    private val giftName: String = "",
    private val giftIcon: String = "",
) : RouteScreen() {
    override val route: String get() = ROUTE
    @Composable override fun Content() = GiftStarGiftRankPageContent(giftId, giftName, giftIcon)
    companion object { const val ROUTE = "giftStarGiftRankPage" }
}
