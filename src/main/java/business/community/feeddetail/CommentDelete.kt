package business.community.feeddetail

import business.account.model.singleton.AccountManager
import business.community.model.FeedComment
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import platform.util.baseEventParams
import platform.util.onEvent

suspend fun commentDelete(
    ttRes: StringResource?,
    id: String,
    targetCommentId: String,
    parentCommentId: String,
    model: FeedDetailPage2ViewModel,
    comment: FeedComment,
    isInBottomSheet: Boolean,
    hiddenBottomSheet: () -> Unit
) {
    // A missing login response or missing privilege counts as not admin.
    val isAdmin = AccountManager.loginResponse?.adminPrivileges?.deleteFeedComment == true
    // Admins who give a reason delete through the admin endpoint
    val result = if (isAdmin && ttRes != null) {
        // The reason text is resolved from the resource before it is sent.
        val ttString = getString(ttRes)
        CommunityApi.deleteCommentByAdmin(id, targetCommentId, ttString)
    } else {
        // Only this path sends parentCommentId.
        CommunityApi.commentDelete(id, targetCommentId, parentCommentId)
    }
    // The view model is updated on Main; requesting is cleared even when deletion fails, and the
    // event is logged only when it succeeds.
    withContext(Dispatchers.Main) {
        if (result) {
            model.handleDeleteComment(comment, isInBottomSheet, hiddenBottomSheet)
        }
        model.isRequesting = false
        if (result) onEvent(
            "comment_deleted",
            "评论被删除",
            baseEventParams { this["scene"] = "feed" }
        )
    }
}
