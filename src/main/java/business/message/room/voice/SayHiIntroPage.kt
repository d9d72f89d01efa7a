package business.message.room.voice

import androidx.compose.runtime.Composable

import platform.RouteScreen

class SayHiIntroPage : RouteScreen() {

    companion object {
        /**
         * Route key for this screen; the route property returns it.
         */
        const val ROUTE = "sayHiIntroPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() = SayHiIntroPageContent()
}
