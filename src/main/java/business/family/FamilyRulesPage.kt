package business.family

import androidx.compose.runtime.Composable

import platform.RouteScreen
import platform.navigate

class FamilyRulesPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() = FamilyRulesPageContent()

    companion object {
        const val ROUTE = "familyRulesPage"

        // Builds a new FamilyRulesPage on every call before navigating to it.
        fun open() {
            navigate(FamilyRulesPage())
        }
    }
}
