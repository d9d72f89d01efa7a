package business.home

import androidx.compose.runtime.Composable
import library.polymer.polymerModel
import platform.RouteScreen

internal class BlockListPage : RouteScreen() {
    companion object {
        /**
         * Other screens navigate by this key; route returns it so the two never differ.
         */
        const val ROUTE = "blockListPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val model = polymerModel()
        BlockListContent(model)
    }
}
