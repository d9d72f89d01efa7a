package business.activity.luckysheep

import androidx.compose.runtime.Composable
import platform.RouteScreen

class LuckySheepHomePage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        // The route class only delegates; all home page UI lives in the composable function.
        LuckySheepHomePageContent()
    }

    companion object {
        const val ROUTE = "luckySheepHomePage"
    }
}
