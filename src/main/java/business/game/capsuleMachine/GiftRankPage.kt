package business.game.capsuleMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * 扭蛋机礼物排行榜页面
 */
class GiftRankPage(
    val productCode: String = "",
    val productIcon: String = "",
    val productName: String = "",
    val obtainedCount: Int = 0,
) : RouteScreen() {

    /**
     * Returns the shared constant, so every instance reports the same route.
     */
    override val route: String
        get() = ROUTE

    companion object {
        /**
         * A compile-time constant, so the route can be referenced without creating a page.
         */
        const val ROUTE = "giftRankPage"
    }

    @Composable
    override fun Content() {
        GiftRankPageContent(
            productCode = productCode,
            productIcon = productIcon,
            productName = productName,
            obtainedCount = obtainedCount
        )
    }
}
