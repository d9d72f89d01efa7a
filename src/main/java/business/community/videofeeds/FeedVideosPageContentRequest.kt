package business.community.videofeeds

import androidx.compose.material3.BottomSheetScaffoldState

import kotlinx.coroutines.CoroutineScope

/**
 * Request handler that loads a page of videos through [handleFeedRequest], passing a callback
 * that shows the comments.
 */
internal suspend inline fun FeedVideosPageContentRequest(
    model: FeedVideosViewModel,
    commentsModel: FeedCommentsViewModel,
    scope: CoroutineScope,
    bottomSheetState: BottomSheetScaffoldState,
    page: Int,
    query: String
) = handleFeedRequest(model, page, query) {
    // Passed to handleFeedRequest as its callback; it opens the comments using the given scope and
    // bottom sheet state.
    showOutComments(model, commentsModel, scope, bottomSheetState)
}
