package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.detail_text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.community.model.Feed
import business.community.model.FeedComment
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.util.updateSource

class FeedDetailPage2(
    val feed: Feed,
    val fromBigPic: Boolean = false,
    val sources: List<String>? = null,
    val scene: String = "",
    val mainTopic: String = "",
    val pendingReplyComment: FeedComment? = null,
) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // 通过 feed.id 区分不同 Feed，确保每个 Feed 有独立的 ViewModel 实例
        // 避免多个 FeedDetailPage 共享同一个 ViewModel 导致显示相同内容的问题
        val viewModel = viewModel<FeedDetailPage2ViewModel>(
            key = "FeedDetailPage2_FeedModel_${feed.id}",
            factory = viewModelFactory {
                initializer { FeedDetailPage2ViewModel() }
            }
        )
        viewModel.initFeed(feed, fromBigPic, scene, mainTopic)
        val titleDetail = stringResource(Res.string.detail_text)
        // Recomputed only when sources changes. titleDetail is read here but is not a key, so a
        // new title alone does not rebuild the list.
        val effectSources = remember(sources) {
            // A null or empty sources list falls back to a one-entry list holding just the detail
            // title.
            if (sources.isNullOrEmpty()) {
                listOf(titleDetail)
            } else {
                // toMutableList makes a new list, so updateSource never changes the caller's
                // sources.
                sources.toMutableList().updateSource(titleDetail)
            }
        }
        return FeedDetailPage2Content(
            viewModel = viewModel,
            sources = effectSources,
            pendingReplyComment = pendingReplyComment,
        )
    }

    companion object {
        const val ROUTE = "feedDetailPage"
    }

}
