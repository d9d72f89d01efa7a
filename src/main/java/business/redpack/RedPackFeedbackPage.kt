package business.redpack

import androidx.compose.runtime.Composable
import platform.RouteScreen

class RedPackFeedbackPage(val redPackId: String) : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        RedPackFeedbackPageContent(redPackId)
    }

    companion object {
        /**
         * Every instance uses this route, and it does not include the red pack id.
         */
        const val ROUTE = "redPackFeedbackPage"
    }
}
