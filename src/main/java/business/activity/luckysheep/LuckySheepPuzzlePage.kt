package business.activity.luckysheep

import androidx.compose.runtime.Composable
import platform.RouteScreen

class LuckySheepPuzzlePage : RouteScreen() {
    @Composable
    override fun Content() {
        LuckySheepPuzzlePageContent()
    }

    override val route: String
        get() = ROUTE

    companion object {
        /**
         * Held in the companion so navigation can use it without an instance; route returns it.
         */
        const val ROUTE = "luckySheepPuzzlePage"
    }
}
