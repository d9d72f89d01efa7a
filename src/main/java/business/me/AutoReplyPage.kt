package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class AutoReplyPage : RouteScreen() {

    companion object {
        /**
         * Navigation key; the route getter returns this same constant.
         */
        const val ROUTE = "autoReplyPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        AutoReplyPageContent()
    }
}
