package business.vip

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Every type value shares one route; type only reaches the content.
 */
class ExposureBuyHelpPager(val type:Int) : RouteScreen() {
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "exposureBuyHelpPage"

    }



    @Composable
    override fun Content() {
        ExposureBuyHelpPageContent(type)
    }

}
