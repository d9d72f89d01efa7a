/*
 * Lets a user send a request to join a team. showTeamApplyCreateDialog opens an input dialog
 * capped at 30 characters, and its OK handler passes the typed text to createApply. createApply
 * sends team_id and content to v1/team_apply/create while a progress dialog is shown. Only when
 * the request succeeds does it switch to the main dispatcher, show a toast, record a tracking
 * event and invoke the dialog's callback.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.input_enter_apply_hint
import and.composeapp.generated.resources.send
import and.composeapp.generated.resources.send_enter_apply_title
import and.composeapp.generated.resources.team_send_processing
import and.composeapp.generated.resources.team_send_success

import androidx.compose.runtime.Composable

import business.model.api.BaseAPI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.PreviewInputDialog
import library.widget.dialog.showInputDialog
import library.widget.dialog.showProgressDialog

import org.jetbrains.compose.resources.getString

import platform.util.assembleSource
import platform.util.thinkingTrackDataParam
import platform.util.toast

/**
 * Preview with literal strings that mirror the real dialog's settings, so the layout can be
 * checked without loading resources.
 */
@Composable
private fun PreviewTeamApplyContent() {
     PreviewInputDialog(
         title = "发送入群申请",
         hint = "请填写加群理由",
         inputLimit = 30,
         okText = "发送"
    )
}


fun showTeamApplyCreateDialog(teamId: String, sources: List<String>? = null) {
    // With autoDismiss = false, pressing OK does not close the dialog by itself. Only the callback
    // handed to createApply can end it, and that callback runs after a successful request only.
    showInputDialog(
        title = Res.string.send_enter_apply_title,
        hint = Res.string.input_enter_apply_hint,
        inputLimit = 30,
        okText = Res.string.send,
        onOkClick = { content, callback -> createApply(teamId, content, sources, callback) },
        autoDismiss = false
    )
}

/**
 * requestAsSuccessResultSafe is used as a Boolean here. On false nothing happens: there is no
 * toast, no tracking and no callback.
 */
private fun createApply(teamId: String, content: String, sources: List<String>?, callback: () -> Unit) {
    showProgressDialog(
        title = Res.string.team_send_processing,
        block = {
            if (BaseAPI
                    .path("v1/team_apply/create")
                    .addBody("team_id", teamId)
                    .addBody("content", content)
                    .requestAsSuccessResultSafe()
            ) {
                // The toast, tracking and callback run on Main because the request block may run
                // on another dispatcher.
                withContext(Dispatchers.Main) {
                    toast(getString(Res.string.team_send_success))
                    // The scene is only reported when the apply was opened from a known source
                    thinkingTrackDataParam(
                        "send_group_application",
                        if (!sources.isNullOrEmpty()) mapOf("current_scene" to sources.assembleSource()) else null
                    )
                    callback()
                }
            }
        }
    )
}
