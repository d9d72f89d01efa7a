/*
 * Shows recent community posts for one city as a routed screen. Content fetches a FeedsViewModel
 * under a fixed key and passes it, with the city, to SameCityFeedListPageContent. That function
 * draws a heading and gives CommunityItemPageContent2 a page loader bound to the city.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_community_new
import and.composeapp.generated.resources.same_city
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.model.FeedListPage
import business.model.api.CommunityApi
import library.request.Result
import library.widget.darkTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.setStatusAndNavigationBar

/**
 * 同城动态页面
 */
class SameCityFeedListPage(val city: String) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The key is constant, so every instance of this screen in one ViewModel store shares a
        // single FeedsViewModel, whatever its city.
        val feedsViewModel = viewModel<FeedsViewModel>(key = "TAG_SameCityFeedListPage") {
            FeedsViewModel()
        }
        SameCityFeedListPageContent(city, feedsViewModel)
    }

    companion object {
        const val ROUTE = "sameCityFeedListPage"
    }
}

@Composable
fun SameCityFeedListPageContent(city: String, model: FeedsViewModel) {
    setStatusAndNavigationBar(false)
    Scaffold(city) {
        Text(
            stringResource(Res.string.home_community_new), Modifier.fillMaxWidth().padding(15.dp, 0.dp, 0.dp, 0.dp),
            darkTextColor, fontSize = 16.sp, fontWeight = FontWeight.Medium
        )
        // This one-entry tab list is built again on each recomposition.
        val tab = mutableListOf(stringResource(Res.string.same_city))
        // The city is the remember key, so the loader is rebuilt only when the city changes. Each
        // call forwards page and pageSize with that city to CommunityApi.latestFeedList2.
        val loadPage = remember<suspend (Int, String) -> Result<FeedListPage>?>(city) {
            { page: Int, pageSize: String -> CommunityApi.latestFeedList2(page, pageSize, city) }
        }
        // The ROUTE constant ties this list to the screen declared above.
        CommunityItemPageContent2(
            "SAME_CITY", model, SameCityFeedListPage.ROUTE, false,
            sources = tab, request = loadPage
        )
    }
}
