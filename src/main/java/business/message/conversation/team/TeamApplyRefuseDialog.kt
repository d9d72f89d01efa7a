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

/**
 * autoDismiss is false, so the input dialog stays open while the refusal is sent and remains open
 * for another try if it fails.
 */
fun showTeamApplyRefuseDialog(
  applyId: String,
  callback: () -> Unit,
) = showInputDialog(
  title = Res.string.refuse_reason,
  tip = Res.string.refuse_reason_hint,
  inputMaxLength = 100,
  positiveText = Res.string.common_ok,
  negativeText = Res.string.common_cancel,
  positiveClick = { content, dismiss ->
    refuseApply(applyId, content) {
      // Runs only after the server accepts the refusal, and the dialog closes afterwards.
      callback()
      dismiss()
    }
  },
  autoDismiss = false,
)

/**
 * Same endpoint as agreeApply, but with status 2 and the typed reason sent as operator_msg.
 */
private fun refuseApply(applyId: String, content: String, callback: () -> Unit) = showProgressDialog(
  message = Res.string.team_send_processing,
  action = {
    if (BaseAPI.path("v1/team_apply/update_status")
        .addBody("apply_id", applyId).addBody("status", 2)
        .addBody("operator_msg", content).requestAsSuccessResultSafe()) {
      // The toast and callback run on Main and only on success.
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
  PreviewInputDialog(
    title = "拒绝理由",
    tip = "请填写拒绝申请的理由（100字）",
    inputMaxLength = 100,
    positiveText = "确定",
    negativeText = "取消",
  )
}
