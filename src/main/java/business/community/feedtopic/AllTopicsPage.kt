package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class AllTopicsPage(
    val category: Int = 0,
    val title: String = "",
) : RouteScreen() {

    /**
     * Category 3 gives allTopicsPage_3; zero or negative categories share the plain ROUTE.
     */
    override val route = if (category > 0) "${ROUTE}_$category" else ROUTE

    @Composable
    override fun Content() {
        // Keying by route gives each category its own model instance.
        val viewModel = viewModel(
            key = route,
            initializer = { AllTopicsPageModel(category) },
        )
        AllTopicsPageContent(viewModel, title)
    }

    companion object {
        const val ROUTE = "allTopicsPage"
    }
}
