package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class RichLevelIntroPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        RichLevelIntroPageContent()
    }
    companion object {
        /**
         * The route getter returns this, so the two always match.
         */
        const val ROUTE = "richLevelIntroPage"
    }
}
