package business.community.feedpic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import business.community.model.Feed

import platform.RouteScreen

class FeedBigPicPage(
    val feed: Feed?,
    val picIndex: Int,
    val fromPage: String,
    val pics: List<String> = emptyList(),
    val scene: String = "",
    val mainTopic: String = ""
) :
    RouteScreen() {

    companion object {
        const val ROUTE = "feedBigPicPage"
    }

    override val route: String = ROUTE

    /**
     * With a null feed the key is "feedBigPicPage_null", so all such pages share one view model.
     */
    @Composable
    override fun Content() {
        // One view model per feed, keyed by route and feed id
        val viewModel =
            viewModel(key = route + "_" + feed?.id, factory = viewModelFactory {
                initializer {
                    FeedBigPicViewModel()
                }
            })
        // Called on every recomposition, so these values are passed again each time Content
        // redraws.
        viewModel.initSet(feed, pics, fromPage, scene, mainTopic)
        FeedBigPicPageContent(viewModel, picIndex)

    }
}
