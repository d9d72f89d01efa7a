/*
 * Asks the user for a reason and sends it as the rejection of one application.
 * showTeamApplyRefuseDialog opens an input dialog limited to 100 characters. Because autoDismiss
 * is false, the dialog stays open after OK while refuseApply sends status 2 with the reason under
 * a progress dialog. Only a successful request shows the toast and calls back, which then runs the
 * caller's callback and closes the input dialog. A failed request leaves the input dialog open
 * with the typed text so it can be sent again.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.refuse_reason
import and.composeapp.generated.resources.refuse_reason_hint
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
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.util.toast

fun showTeamApplyRefuseDialog(
  applyId: String,
  callback: () -> Unit,
) = showInputDialog(
  title = Res.string.refuse_reason,
  hint = Res.string.refuse_reason_hint,
  inputLimit = 100,
  okText = Res.string.common_ok,
  cancelText = Res.string.common_cancel,
  onOkClick = { content, dismiss ->
    refuseApply(applyId, content) {
      // The caller's callback runs before the input dialog is dismissed.
      callback()
      dismiss()
    }
  },
  autoDismiss = false,
)

/**
 * Unlike agreeApply, no dispatcher is passed here, so the block runs on whatever
 * showProgressDialog uses by default.
 */
private fun refuseApply(applyId: String, content: String, callback: () -> Unit) = showProgressDialog(
  title = Res.string.team_send_processing,
  block = {
    if (BaseAPI.path("v1/team_apply/update_status")
        .addBody("apply_id", applyId).addBody("status", 2)
        .addBody("operator_msg", content).requestAsSuccessResultSafe()) {
      withContext(Dispatchers.Main) {
        toast(getString(Res.string.team_send_success))
        callback()
      }
    }
  },
)

@Composable
@Preview
private fun PreviewTeamApplyContent() {
  // The preview passes literal strings matching the dialog's texts rather than resource ids.
  PreviewInputDialog(
    title = "拒绝理由",
    hint = "请填写拒绝申请的理由（100字）",
    inputLimit = 100,
    okText = "确定",
    cancelText = "取消",
  )
}
