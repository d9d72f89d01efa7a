package business.me

import androidx.compose.runtime.Composable

import platform.RouteScreen

class PreCreateAgencyPage(private val isVerifyName: Boolean) : RouteScreen() {

    @Composable
    override fun Content() {
        PreCreateAgencyPageContent(isVerifyName)
    }

    /**
     * Every instance shares one route, whatever isVerifyName is.
     */
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "preCreateAgencyPage"
    }
}
