package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.please_commit_reason_for_refuse
import and.composeapp.generated.resources.please_enter_reason

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getString

import platform.util.VoiceChatManager

internal suspend fun showVoiceChatHangUpReasonDialog(
    scope: CoroutineScope,
    roomId: String,
    voiceChatManager: VoiceChatManager,
) {
    val title = getString(Res.string.please_commit_reason_for_refuse)
    val messageHint: String = getString(Res.string.please_enter_reason)
    // The dialog callback cannot suspend, so the hang-up is launched on IO in the caller's scope.
    // The dismiss handle is passed along rather than called here.
    showHangUpDialog(title, messageHint, false) { reason, _, dismiss ->
        scope.launch(Dispatchers.IO) {
            leaveVoiceChatRoomWithReason(roomId, voiceChatManager, reason, dismiss)
        }
    }
}
