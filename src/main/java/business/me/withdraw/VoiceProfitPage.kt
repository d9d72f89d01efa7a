package business.me.withdraw

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VoiceProfitPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        VoiceProfitPageContent()
    }

    companion object {
        /**
         * Fixed route string, the same for every instance.
         */
        const val ROUTE = "voiceProfitPage"
    }
}
