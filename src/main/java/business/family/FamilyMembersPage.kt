package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import platform.RouteScreen

class FamilyMembersPage(
    val familyId: String,
) : RouteScreen() {
    companion object {
        /**
         * Route name is shared by every instance; the family id travels in the constructor, not in
         * this string.
         */
        const val ROUTE = "familyMembersPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Keyed per family so each family gets its own model instance
        val viewModel =
            viewModel(key = "family_members_$familyId") {
                FamilyMembersPageModel(familyId)
            }
        FamilyMembersPageContent(viewModel)
    }
}
