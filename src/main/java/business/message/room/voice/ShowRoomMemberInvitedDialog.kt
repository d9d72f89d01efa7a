package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_agree
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.refuse
import and.composeapp.generated.resources.voice_room_member_invited_take_seat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import business.model.bean.Account
import library.extension.color666
import library.widget.dialog.showAlertDialog
import org.jetbrains.compose.resources.stringResource

/** 被邀请上麦时弹出确认框，同意后以 [target] 调用 meInvitedTakeSeat。 */
internal fun showRoomMemberInvitedDialogContent(
    target: Account,
    model: VoiceRoomIMPageModel,
    seatNumber: Int,
    allowChangeMember: Boolean,
) {
    // Only agreeing acts, passing seatNumber, target and allowChangeMember unchanged to
    // meInvitedTakeSeat. Refusing has no callback. The dialog counts down from 10.
    // The content overload takes plain strings, so the resources are read first.
    model.viewModelScope.launch(Dispatchers.Main) {
        showAlertDialog(
            title = getString(Res.string.common_prompt),
            content = {
                Text(
                    stringResource(Res.string.voice_room_member_invited_take_seat, target.name),
                    Modifier.align(Alignment.Start),
                    color = color666,
                    fontSize = 15.sp
                )
            },
            okText = getString(Res.string.common_agree),
            onOkClick = {
                model.meInvitedTakeSeat(seatNumber, target, allowChangeMember)
            },
            cancelText = getString(Res.string.refuse),
            cancelCountdown = 10,
        )
    }
}
