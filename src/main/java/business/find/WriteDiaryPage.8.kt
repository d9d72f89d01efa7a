package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_record
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import platform.RouteScreen
import platform.util.checkPermission
import platform.util.requestPermission

class WriteDiaryPage : RouteScreen() {

    // 点击录音按钮：正在录音时停止录音并回调，否则检查权限后开始录音
    private fun showVoiceRecordingDialogClickButton(model: WriteDiaryViewModel, onSuccess: () -> Unit) {
        if (model.isRecording()) {
            // Stop recording before the callback so the callback sees a finished recording.
            model.recorder.stop()
            onSuccess()
        } else {
            // 请求录制语音权限（2 为录音权限）
            checkPermission(2) { granted, shouldNavigateToSettings ->
                if (granted) {
                    model.recorder.start()
                } else {
                    showAlertDialog(null, "为了能够访问麦克风，请允许录音权限", "继续", {
                        requestPermission(2) { newGranted, newShouldNavigateToSettings ->
                            if (!newGranted && newShouldNavigateToSettings) {
                                showAlertDialog(null, "您或系统拒绝了录音权限，无法录制语音", "确定")
                            }
                        }
                    })
                }
            }
        }
    }

    @Composable
    private fun RecordingButton(model: WriteDiaryViewModel, onClick: () -> Unit) {
        Box(
            Modifier.padding(bottom = 32.dp).size(80.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val orangeRedColorStops = Brush.verticalGradient(
                listOf(
                    Color(0xffFF5C59),
                    Color(0xffFF9634)
                )
            )

            // 外环和中间圆
            Box(
                if (model.isRecording()) {
                    Modifier.fillMaxSize()
                        .border(8.dp , Color(0xffFFECEB), CircleShape)
                        .noIndicationClickable { onClick() }
                        .padding(8.dp).padding(22.dp)
                        .background(orangeRedColorStops, RoundedCornerShape(4.dp))
                } else {
                    Modifier.fillMaxSize()
                        .border(8.dp , Color(0xffFFECEB), CircleShape)
                        .noIndicationClickable { onClick() }
                        .background(orangeRedColorStops, CircleShape)
                }
            ) {
                // 中间的标识
                if (!model.isRecording()) {
                    ResImage(Res.drawable.voice_record, Modifier.size(32.dp).align(Alignment.Center))
                }
            }

            // The 8dp padding matches the border width, so the arc is drawn over the outer ring.
            Canvas(Modifier.padding(8.dp).fillMaxSize()) {
                myDrawArc(
                    size.minDimension / 2,
                    1.5.dp,
                    -90f,
                    model.recordTime / 45000f * 360f,
                    Color(0xffFF9237),
                )
            }
        }
    }
}
