package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

internal class FamilyTagsPage(
    val initialSelected: List<String> = emptyList(),
    val familyId: String = "",
    val familyLevel: Int = 1
) : RouteScreen() {
    companion object {
        const val ROUTE = "familyTagsPage"
    }

    /**
     * Every instance reports the same route, so pages with different arguments are told apart only
     * by the view-model key.
     */
    override fun getRoute(): String = ROUTE

    @Composable
    override fun Content() {
        // The key includes every constructor argument so each distinct page gets its own model.
        val viewModel = viewModel(
            key = "family_tags_${familyId}_${familyLevel}_${initialSelected.joinToString()}",
            initializer = { FamilyTagsPageModel(initialSelected, familyId, familyLevel) }
        )
        FamilyTagsPageContent(viewModel)
    }
}
