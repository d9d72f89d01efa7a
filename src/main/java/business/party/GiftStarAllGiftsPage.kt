package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * An empty selectedGiftId is the default and is passed to the content unchanged.
 */
class GiftStarAllGiftsPage(private val selectedGiftId: String = "") : RouteScreen() {
    override val route: String get() = ROUTE
    @Composable override fun Content() = GiftStarAllGiftsPageContent(selectedGiftId = selectedGiftId)
    companion object { const val ROUTE = "giftStarAllGiftsPage" }
}
