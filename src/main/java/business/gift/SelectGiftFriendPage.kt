package business.gift

import androidx.compose.runtime.Composable

import platform.RouteScreen

/**
 * 选择送礼目标好友页面
 */
class SelectGiftFriendPage(val preSelectedId: String? = null) : RouteScreen() {

    companion object {
        const val ROUTE = "selectGiftFriendPage"
    }

    /**
     * Every instance reports the same route; preSelectedId never changes it.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        SelectGiftFriendPageContent(preSelectedId)
    }
}
