package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.sure_to_hang_up

import androidx.compose.runtime.MutableState

import business.model.bean.Account

import kotlinx.coroutines.CoroutineScope

import library.widget.dialog.showAlertDialog

import org.jetbrains.compose.resources.getString

import platform.util.VoiceChatManager
import platform.util.thinkingTrackDataParam

internal suspend fun showVoiceChatHangUpConfirm(
    timeUsed: MutableState<Int>,
    scope: CoroutineScope,
    callState: MutableState<Int>,
    roomId: String,
    voiceChatManager: VoiceChatManager,
    isPrivateChat: Boolean,
    isCalled: Boolean,
    account: MutableState<Account?>,
) {
    // The dialog has no title. Only confirmation does anything: tracking, then hang-up.
    showAlertDialog(
        title = "",
        message = getString(Res.string.sure_to_hang_up),
        okText = getString(Res.string.common_ok),
        onOkClick = {
            thinkingTrackDataParam(
                "end_voice_communication",
                mapOf("period" to secondsToMinutes(timeUsed.value))
            )
            hangUp(scope, callState, roomId, voiceChatManager, timeUsed, isPrivateChat, isCalled, account)
        }
    )
}
