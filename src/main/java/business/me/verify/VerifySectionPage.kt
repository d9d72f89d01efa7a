package business.me.verify

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VerifySectionPage : RouteScreen() {

    companion object {
        /**
         * Kept in the companion so other screens can navigate here without an instance.
         */
        const val ROUTE = "verifySectionPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        VerifySectionPageContent()
    }
}
