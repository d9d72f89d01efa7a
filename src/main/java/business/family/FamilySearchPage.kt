package business.family

import androidx.compose.runtime.Composable

import platform.RouteScreen

class FamilySearchPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() = FamilySearchPageContent()

    companion object {
        // The route property returns this constant, so the two always match.
        const val ROUTE = "familySearchPage"
    }
}
