package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class AnchorGradePage : RouteScreen() {

    override val route: String = "anchorGradePage"

    @Composable
    override fun Content() {
        AnchorGradePageContent()
    }

    companion object {
        /**
         * Duplicates route above and must be kept equal to it by hand.
         */
        const val ROUTE = "anchorGradePage"
    }
}
