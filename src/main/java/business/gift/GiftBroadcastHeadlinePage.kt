package business.gift

import androidx.compose.runtime.Composable
import platform.RouteScreen

/** 礼物广播头条页 */
class GiftBroadcastHeadlinePage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        GiftBroadcastHeadlinePageContent()
    }

    companion object {
        /**
         * Kept as a constant so callers can navigate here without creating a page.
         */
        const val ROUTE = "giftBroadcastHeadlinePage"
    }
}
