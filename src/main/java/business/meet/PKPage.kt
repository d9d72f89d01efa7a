package business.meet

import androidx.compose.runtime.Composable
import platform.RouteScreen

internal class PKPage : RouteScreen() {

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
         PKDetail()
    }

    companion object {
        /**
         * Internal, so only this module can refer to this route constant.
         */
        internal const val ROUTE = "pkPage"
    }
}
