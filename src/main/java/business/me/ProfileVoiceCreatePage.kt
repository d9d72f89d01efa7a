package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class ProfileVoiceCreatePage : RouteScreen() {

    override val route = Companion.ROUTE

    @Composable
    override fun Content() {
        ProfileVoiceCreatePageContent()
    }

    companion object {
        /**
         * Also the key that returns the voice url and duration to the caller.
         */
        const val ROUTE = "profileVoiceCreatePage"
    }
}
