package business.splash

import androidx.compose.runtime.Composable
import platform.RouteScreen

class SplashPage(private val routeUrl: String) : RouteScreen(){

    /**
     * Route stays fixed; routeUrl only feeds the content, not navigation.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        SplashPageContent(routeUrl)
    }

    companion object {
        const val ROUTE = "splashPage"
    }

}
