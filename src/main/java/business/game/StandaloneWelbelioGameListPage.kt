/*
 * Route screen, found by its ROUTE constant, whose whole content is
 * StandaloneWelbelioGameListContent, the list of games shown in test builds.
 */
package business.game

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * 独立游戏列表页。
 */
class StandaloneWelbelioGameListPage : RouteScreen() {

    override val route = ROUTE

    @Composable
    override fun Content() {
        StandaloneWelbelioGameListContent()
    }

    companion object {
        const val ROUTE = "standaloneWelbelioGameListPage"
    }
}
