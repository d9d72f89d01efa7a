package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class CircleMembersPage(val category: Int) : RouteScreen() {
    override val route = "${ROUTE}_${category}"

    @Composable
    override fun Content() {
        // Keyed by category so each category keeps its own model and list state instead of sharing
        // one.
        val model = viewModel(
            key = "circle_members_${category}",
            initializer = { CircleMembersPageModel(category) }
        )
        CircleMembersPageContent(model)
    }

    companion object {
        const val ROUTE = "circleMembersPage"
    }
}
