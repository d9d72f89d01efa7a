/*
 * Posts a comment or reply through CommunityApi and, on a non-null result, logs analytics and
 * fills in fields the response lacks: parent, reply target, content, pk vote and the current
 * user's account. It then inserts the comment through the view model's handleAddComment and
 * notifies on the main thread. commitCommentDone is launched on the main thread whether or not the
 * post succeeded.
 */
package business.community.feeddetail

import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.community.model.FeedComment
import business.me.calculateCompletion
import business.model.api.CommunityApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import platform.util.baseEventParams
import platform.util.onEvent
import platform.util.thinkingTrackDataParam

internal class CommitCommentAction constructor(
    private val id: String,
    private val parentCommentId: String,
    private val replyAccountId: String,
    private val inputContent: String,
    private val atIds: List<String>,
    private val emojiUrls: Map<String, String>,
    private val replyComment: FeedComment?,
    private val viewModel: FeedDetailPage2ViewModel,
    private val commentList: MutableList<Any>,
    private val addInCommentDetail: Boolean,
    private val onSuccess: (result: FeedComment) -> Unit,
) {
    suspend fun invoke() {
        // A null response or null data leaves result null, which skips every update below but
        // still reaches the done call.
        val result = CommunityApi.commitComment(
            id,
            parentCommentId,
            replyAccountId,
            1,
            inputContent,
            atIds,
            emojiUrls,
            replyComment?.id ?: "",
        )?.data
        if (result != null) {
            onEvent(
                "feed_reply_success",
                "回复动态成功",
                baseEventParams {
                    // The value is the string true or false for whether the current profile's
                    // completion is at least 65.
                    put("completion_over_65", (calculateCompletion(AccountManager.profile) >= 65f).toString())
                }
            )
            if (atIds.isNotEmpty()) {
                thinkingTrackDataParam("use_at", mapOf("current_scene" to "社区评论"))
            }
            result.parentId = parentCommentId
            result.replyAccountId = replyAccountId
            // A reply name is set only when replying to an account, using the show name, then the
            // name, then an empty string.
            result.replayAccountName = if (replyAccountId.isNotEmpty()) {
                replyComment?.account?.showName ?: replyComment?.account?.name ?: ""
            } else ""
            result.content = inputContent
            // The pk id is only set when the feed has a pk
            viewModel.feedPkInfo?.run {
                // The first voted entry in options wins; otherwise pkOption1, then pkOption2, if
                // voted, else empty. For example, with no voted option and pkOption2 voted, the id
                // is pkOption2's.
                result.pkId = options.firstOrNull { it.isVote }?.id
                    ?: if (pkOption1?.isVote == true) {
                        pkOption1?.id ?: ""
                    } else if (pkOption2?.isVote == true) {
                        pkOption2?.id ?: ""
                    } else ""
            }

            // The current user's account replaces the response's account, and vip type and auditor
            // flag are then set on whatever account the result holds.
            AccountManager.profile.let {
                it.account?.let { account -> result.account = account }
                it.vipCard?.let { result.account?.vipType = it.type }
                result.apply { account?.isAuditor = it.isAuditor }
            }
            val newCommentList = viewModel.handleAddComment(commentList, addInCommentDetail, parentCommentId, result)
            withContext(Dispatchers.Main) {
                commitCommentNotify(
                    model = viewModel,
                    items = newCommentList,
                    onSuccess = onSuccess,
                    comment = result,
                )
            }
        }
        // Launched rather than awaited, so invoke may return before it runs.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            commitCommentDone(viewModel)
        }
    }
}
