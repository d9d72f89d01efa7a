package business.community.videofeeds

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import platform.util.updateSource

class FeedVideosPage(
    val feedId: String,
    val sources: List<String>? = null,
    val commentsUp: Boolean = false
) : RouteScreen() {
    companion object {
        const val ROUTE = "feedVideosPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when no instance exists; later recompositions reuse it and re-run
        // the assignments below.
        val model = viewModel { FeedVideosViewModel() }
        model.mFeedId = feedId

        // 更新来源
        with(model) {
            // A null sources list adds nothing.
            mSources.addAll(sources?.toList() ?: emptyList())
            mSources.updateSource("帖子视频列表")
            mCommentsUp = commentsUp
        }

        val commentsModel = viewModel { FeedCommentsViewModel() }
        commentsModel.loadCommentPanel = true
        FeedVideosPageContent(model, commentsModel)
    }
}
