package business.community

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

/**
 * 同城动态页面
 */
class SameCityFeedListPage(val city: String) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The fixed key returns the same FeedsViewModel within this owner, so a different city
        // does not get a new one.
        val feedsViewModel = viewModel<FeedsViewModel>(key = "TAG_SameCityFeedListPage") {
            FeedsViewModel()
        }
        SameCityFeedListPageContent(city, feedsViewModel)
    }

    companion object {
        const val ROUTE = "sameCityFeedListPage"
    }
}
