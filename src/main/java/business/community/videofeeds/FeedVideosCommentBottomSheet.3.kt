package business.community.videofeeds

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import business.community.model.Feed
import business.community.model.FeedComment
import business.community.model.FeedCommentData
import business.model.api.CommunityApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.polymer.Polymee
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import platform.util.log

@Composable
private fun CommentListContent(
    model: FeedCommentsViewModel,
    targetFeed: Feed,
    scope: CoroutineScope,
    top: Int,
) {
    // Each lambda is remembered with its keys, so Polymer keeps the same instances across
    // recompositions until the model, feed, scope or top changes.
    Polymer(
        model.polymerItems,
        Modifier.fillMaxSize(),
        model.polymerState,
        request = remember<suspend (Int, String?) -> Result<*>>(model, targetFeed) {
            { _, cursor ->
                // Loading without a cursor starts the list over, so cached accounts are dropped
                if (cursor.isNullOrEmpty()) {
                    model.commentAccountMap.clear()
                }
                // A null response becomes a failed Result with code -1, so the list always gets a
                // Result; a missing cursor is sent as an empty string.
                CommunityApi.commentListUnsafe(targetFeed.id, "", cursor ?: "")
                    ?: Result.create(null, -1, "")
            }
        },
        transform = remember<suspend (Any?) -> ListPage<out Any>?>(model) {
            { result ->
                ((result as? Result<*>)?.data as FeedCommentData?)?.transform2(model.commentAccountMap)
            }
        },
        content = remember<Polymee.() -> Unit>(targetFeed, model, scope, top) {
            {
                header {
                    CommentHeader(targetFeed, model)
                }
                register(FeedComment::class) { comment ->
                    val fold = comment.fold
                    FeedVideosCommentContent(
                        comment,
                        model,
                        fold,
                        remember(model) {
                            { removed: Int ->
                                model.commentsCount -= removed
                            }
                        },
                        remember(scope, model) {
                            { parentIndex: Int ->
                                log("FeedVideosCommentBottomSheet::parentIndex::parentIndex = $parentIndex")
                                // The callback is not a suspend function, so replies load in a
                                // coroutine on the given scope.
                                scope.launch {
                                    model.loadReplies(parentIndex)
                                }
                                // Ends with Unit so the lambda returns Unit rather than the Job
                                // from launch.
                                Unit
                            }
                        }
                    )
                }
                footer {
                    CommentFooter(model, top)
                }
            }
        }
    )
}
