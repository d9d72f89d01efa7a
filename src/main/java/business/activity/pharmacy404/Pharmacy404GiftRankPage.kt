package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.pop

/**
 * 礼物榜单展示页
 *
 * 参数：
 * - productCode: 必填，决定榜单拉哪一档
 * - giftName / giftIcon: 可选，用于页头展示当前赠品名 + 图标
 */
class Pharmacy404GiftRankPage(
    private val productCode: String,
    private val giftName: String = "",
    private val giftIcon: String = "",
) : RouteScreen() {

    /**
     * Every instance reports the shared ROUTE constant, so the route never varies with productCode
     * or the gift arguments.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        Pharmacy404GiftRankPageContent(
            productCode = productCode,
            giftName = giftName,
            giftIcon = giftIcon,
            onBack = { pop() },
        )
    }

    companion object {
        const val ROUTE = "pharmacy404GiftRankPage"
    }
}
