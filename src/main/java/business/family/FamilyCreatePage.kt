package business.family

import androidx.compose.runtime.Composable
import platform.RouteScreen

class FamilyCreatePage : RouteScreen() {
    /**
     * Routes are matched by this value. Keep ROUTE stable for existing navigation callers.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        FamilyCreatePageContent()
    }

    companion object {
        const val ROUTE = "familyCreatePage"
    }
}
