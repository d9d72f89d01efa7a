package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_panel_gray_close
import and.composeapp.generated.resources.ic_vip1

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.vip.VipDetailPage

import library.extension.noIndicationClickable
import library.extension.orFalse
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.ResImage

import platform.RouteScreen
import platform.navigate
import platform.util.showComposeDialog

class WriteDiaryPage : RouteScreen(key = "WriteDiary", needLogin = true) {
    companion object

    @Composable
    private fun AddVoiceButton(model: WriteDiaryViewModel) {
        Box(
            modifier = Modifier.Companion
                .padding(start = 20.dp)
                .noIndicationClickable {
                    // A missing vipCard counts as not VIP through orFalse, and sends the user to
                    // the VIP page instead of opening the recorder.
                    val valid = AccountManager.profile.vipCard?.validVip().orFalse()
                    if (valid) {
                        showVoiceRecordingDialog(model)
                    } else {
                        navigate(VipDetailPage())
                    }
                },
            contentAlignment = Alignment.Companion.TopStart
        ) {
            // The 6dp end and top padding moves the bordered label away from the corner, so the
            // 22dp badge at TopEnd overlaps only its edge.
            Text(
                "添加", color = Color(0xffe5b57a), fontSize = 14.sp, modifier = Modifier
                    .padding(end = 6.dp, top = 6.dp)
                    .border(2.dp, Color(0xfff4ca97), RoundedCornerShape(22.dp))
                    .padding(horizontal = 33.dp, vertical = 7.dp), fontWeight = FontWeight.SemiBold
            )
            ResImage(
                Res.drawable.ic_vip1,
                modifier = Modifier.Companion
                    .size(22.dp)
                    .align(Alignment.Companion.TopEnd)
            )
        }
    }

    // Dismissal is blocked while recording.
    private fun showVoiceRecordingDialog(model: WriteDiaryViewModel) {
        showComposeDialog(
            isBackPressLocked = { model.isRecording },
            isOutsideClickLocked = { model.isRecording }
        ) { dismiss ->
            // Closes the dialog once the recording time limit has been reached.
            SideEffect {
                // The flag is cleared before dismissing so that the next time the dialog is opened
                // it does not close again right away. SideEffect runs after every recomposition,
                // so the flag is consumed only once.
                if (model.recordTimeUp) {
                    model.recordTimeUp = false
                    dismiss()
                }
            }
            Box(contentAlignment = Alignment.Companion.TopStart) {
                Column(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .padding(vertical = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Companion.CenterHorizontally
                ) {
                    Text(text = formatMillisToTime(model.time), color = darkTextColor, fontSize = 17.sp)
                    val hintModifier = Modifier.Companion.padding(top = 1.dp, bottom = 32.dp)
                    // The hint is read from isRecording on each recomposition, so it switches as
                    // recording starts and stops.
                    Text(
                        text = if (model.isRecording) "点击完成" else "点击录音", modifier = hintModifier,
                        color = lightTextColor, fontSize = 12.sp
                    )
                    // The dismiss callback is passed on so the button's handler can close the
                    // dialog itself.
                    RecordingButton(model) {
                        clickButton(model, dismiss)
                    }
                    Text("录制一段5-45s的录音", color = lightTextColor, fontSize = 12.sp)
                }
                ResImage(
                    Res.drawable.ic_panel_gray_close,
                    modifier = Modifier.Companion
                        .padding(15.dp)
                        .size(24.dp)
                        .align(Alignment.Companion.TopEnd)
                        .noIndicationClickable {
                            // Closing mid-recording releases the recorder and resets the model, so
                            // no recording keeps running after the dialog is gone. When not
                            // recording, the dialog just closes.
                            if (model.isRecording) {
                                model.recorder.release()
                                model.reset()
                            }
                            dismiss()
                        }
                )
            }
        }
    }
}
