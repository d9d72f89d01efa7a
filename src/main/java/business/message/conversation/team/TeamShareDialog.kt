/*
 * Lets a member share a team to the community feed with a short recruitment text. The input dialog
 * takes up to 30 characters and passes the text and its callback to shareTeam. shareTeam runs a
 * permission step, reads the location, then publishes a feed post carrying the team id inside a
 * progress dialog. On success it shows a toast, records a tracking event and runs the callback.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.common_share_success
import and.composeapp.generated.resources.share_processing
import and.composeapp.generated.resources.team_share_hint
import and.composeapp.generated.resources.team_share_title
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.PublishFeedPageModel
import business.home.takePermission
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.widget.dialog.PreviewInputDialog
import library.widget.dialog.showInputDialog
import library.widget.dialog.showProgressDialog
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.thinkingTrackDataParam
import platform.util.toast

fun showTeamShareDialog(
    teamId: String,
) {
    // inputLimit caps the recruitment text at 30 characters.
    showInputDialog(
        title = Res.string.team_share_title,
        hint = Res.string.team_share_hint,
        inputLimit = 30,
        okText = Res.string.common_ok,
        onOkClick = { content, callback ->
            shareTeam(
                teamId,
                content = content,
                callback = callback
            )
        }
    )
}

private fun shareTeam(
    teamId: String,
    content: String,
    callback: () -> Unit
) {
    // A fresh PublishFeedPageModel is built here only for its location lookup and its
    // viewModelScope.
    val model = PublishFeedPageModel()
    // The location is fetched only inside the permission callback, and the post is published only
    // after the location has been read.
    takePermission(3, model.viewModelScope, callback = {
        model.getLocation(it) {
            // The usage event is recorded before publishing, so it counts attempts as well as
            // successes.
            thinkingTrackDataParam("use_share", mapOf("current_scene" to "分享群聊"))
            showProgressDialog(title = Res.string.share_processing) {
                val pair =
                    CommunityApi.publishFeed(
                        account = AccountManager.account,
                        content = content,
                        location = model.location,
                        teamId = teamId,
                        publishTiming = null
                    )
                // Only a result of exactly true continues. False or null skips the toast, the
                // success event and the callback.
                if (pair == true) {
                    // The toast and the callback are switched to the main dispatcher.
                    withContext(Dispatchers.Main) {
                        toast(getString(Res.string.common_share_success))
                        thinkingTrackDataParam("share_group_to_feed", null)
                        callback()
                    }
                }
            }
        }
    })
}

@Preview
@Composable
private fun PreviewTeamApplyContent() {
    // Shows the same dialog layout as showTeamShareDialog, with fixed strings and the same
    // 30-character limit.
    PreviewInputDialog(
        title = "分享群聊",
        hint = "请输入招募宣言",
        inputLimit = 30,
        okText = "确定",
    )
}
