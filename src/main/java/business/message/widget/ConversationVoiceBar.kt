/*
 * Implements a hold-to-talk voice button: pressing it checks permission and starts a
 * VoiceRecorder, and lifting the finger over the button stops the recording. If the pointer leaves
 * the button, the cancel flag is set, the drag is followed until release, and then the recorder is
 * released. The recorder's callbacks write into shared Compose state (recording, icon,
 * durationSec), and that state drives the button label and colour. The same state drives a centred
 * overlay dialog that shows a volume icon, a hint or a countdown, or a cancel hint while cancel is
 * set. The caller receives the file name and duration only through onSuccess.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_volumn_0
import and.composeapp.generated.resources.bg_volumn_1
import and.composeapp.generated.resources.bg_volumn_2
import and.composeapp.generated.resources.bg_volumn_3
import and.composeapp.generated.resources.bg_volumn_4
import and.composeapp.generated.resources.bg_volumn_5
import and.composeapp.generated.resources.bg_volumn_6
import and.composeapp.generated.resources.bg_volumn_7
import and.composeapp.generated.resources.bg_volumn_8
import and.composeapp.generated.resources.bg_volumn_9
import and.composeapp.generated.resources.bg_volumn_back
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_deny
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_messasge
import and.composeapp.generated.resources.voice_bar_press_release
import and.composeapp.generated.resources.voice_bar_record_end
import and.composeapp.generated.resources.voice_bar_record_start
import and.composeapp.generated.resources.voice_bar_up_sweep
import and.composeapp.generated.resources.voice_record_left_time
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import library.extension.HeightSpace
import library.extension.color333
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.middleTextColor
import org.jetbrains.compose.resources.stringResource
import platform.util.VoiceRecordCallback
import platform.util.VoiceRecorder
import platform.util.checkPermission
import platform.util.requestPermission
import platform.util.toast

/**
 * 语音输入条
 */
@Composable
fun ConversationVoiceBar(recordTextColorType: Int = 0, callback: (fileName: String, duration: Long) -> Unit) {
    // Set only by recorder callbacks. It controls the button label, the colour for type 1, and
    // whether the overlay dialog is shown.
    var recording by remember {
        mutableStateOf(false)
    }
    // The current volume image, chosen by updateVolume from icons. It keeps its last value between
    // recordings.
    var icon by remember {
        mutableStateOf(Res.drawable.bg_volumn_0)
    }
    // Whole seconds recorded, which drives the countdown hint in the overlay.
    var durationSec by remember {
        mutableStateOf(0)
    }
    // Ten volume levels in order, so index n covers volume values from n*10 to n*10+9.
    val icons = remember {
        arrayOf(
            Res.drawable.bg_volumn_0,
            Res.drawable.bg_volumn_1,
            Res.drawable.bg_volumn_2,
            Res.drawable.bg_volumn_3,
            Res.drawable.bg_volumn_4,
            Res.drawable.bg_volumn_5,
            Res.drawable.bg_volumn_6,
            Res.drawable.bg_volumn_7,
            Res.drawable.bg_volumn_8,
            Res.drawable.bg_volumn_9,
        )
    }
    // True while the finger has left the button during a press. The overlay then shows the back
    // icon and release hint instead of the volume.
    var cancel by remember {
        mutableStateOf(false)
    }
    // Remembered so one recorder instance and its callback object survive recomposition. The
    // callbacks update the state declared above.
    val recorder = remember {
        VoiceRecorder(object : VoiceRecordCallback {
            override fun onStart() {
                recording = true
            }

            override fun onComplete() {
                recording = false
            }

            // Passes the finished file name and its duration straight to the caller.
            override fun onSuccess(filename: String, duration: Long) {
                callback(filename, duration)
            }

            override fun onError(throwable: Throwable) {
                // Reports the failure as a toast and hides the overlay.
                toast(throwable, "录音失败！")
                recording = false
            }

            override fun onCancel() {
                recording = false
            }

            override fun updateVolume(volume: Int) {
                // The volume is divided by 10 to pick an icon. For example, 47 gives index 4
                // (bg_volumn_4), and 100 gives index 10, which getOrNull turns into null, so the
                // icon stays unchanged.
                icons.getOrNull(volume / 10)?.let {
                    icon = it
                }
            }

            override fun updateDuration(time: Long) {
                // The time arrives in milliseconds and is truncated to seconds. For example, 15500
                // becomes 15.
                durationSec = (time / 1000).toInt()
            }
        })
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // Runs once per touch sequence, so the state is reset at each new press.
                awaitEachGesture {
                    val down = awaitFirstDown()
                    // The down event is consumed so that other handlers do not also react to the
                    // press.
                    down.consume()
                    cancel = false

                    // Recording starts only if permission is already granted. Otherwise a dialog
                    // is shown and nothing records for this press.
                    onPress(recorder)
                    val up =
                        waitForUpOrCancellation() // down 后等待 up 或 cancel。
                    // A non-null up means the finger lifted over the button, which is the normal
                    // finish through stop.
                    if (up != null) { // up：结束录音
                        up.consume()
                        recorder.stop()
                    } else {
                        // A null result means the gesture was cancelled, for example because the
                        // pointer moved out of bounds or the change was consumed elsewhere. This
                        // is treated as the cancel path.
                        cancel = true

                        // 等待越过拖动阈值，直到事件被消费
                        var dragChange: PointerInputChange?
                        do {
                            // Each change that passes touch slop is consumed by the lambda, so the
                            // loop ends at the first such change. It also ends when the result is
                            // null, meaning the pointer lifted or was cancelled first.
                            dragChange = awaitTouchSlopOrCancellation(down.id) { change, _ ->
                                change.consume()
                            }
                        } while (dragChange != null && !dragChange.isConsumed)
                        // The finger lifted before any drag passed slop, so the recorder is
                        // released and this gesture ends.
                        if (dragChange == null) {
                            recorder.release()
                            return@awaitEachGesture
                        }
                        cancel = true
                        // 跟随拖动直到松手
                        drag(dragChange.id) {
                            // Consumes every move until the pointer lifts, so no other handler
                            // acts on this drag.
                            it.consume()
                        }
                        // 结束时重置数据
                        recorder.release()
                        // Cleared only after the drag, so the cancel hint stays visible for the
                        // whole slide-away.
                        cancel = false
                    }
                }
            }
            .padding(vertical = 12.dp), contentAlignment = Alignment.Center
    ) {
        Text(
            stringResource(if (recording) Res.string.voice_bar_record_end else Res.string.voice_bar_record_start),
            color = when (recordTextColorType) {
                // Types 0 and any unknown value use color333. Only type 1 changes colour with the
                // recording state.
                0 -> color333
                1 -> if (recording) middleTextColor else Color.White
                2 -> Color(0xFFC67D9D)
                else -> color333
            }, fontSize = 16.sp, fontWeight = FontWeight.Bold
        )
    }

    // Releases the recorder when the bar leaves composition, so recording does not outlive the UI.
    DisposableEffect(Unit) {
        onDispose {
            recorder.release()
        }
    }
    // LocalInspectionMode keeps the overlay visible in previews, where no recording ever starts.
    if (recording || LocalInspectionMode.current) {
        // Dismissing the overlay releases the recorder rather than stopping it.
        Dialog(onDismissRequest = {
            recorder.release()
        }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier
                        .size(150.dp)
                        .background(color = Color(0x99000000), shape = RoundedCornerShape(6.dp)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (cancel) {
                        ResImage(Res.drawable.bg_volumn_back, Modifier.size(56.dp))
                        HeightSpace(50.dp)
                        Text(
                            stringResource(Res.string.voice_bar_press_release),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    } else {
                        ResImage(icon, Modifier.size(56.dp))
                        HeightSpace(50.dp)
                        // From 15 seconds on, the hint shows seconds left out of 60. For example,
                        // durationSec 15 shows 45.
                        if (durationSec >= 15) {
                            Text(
                                stringResource(Res.string.voice_record_left_time, "${60 - durationSec}"),
                                color = Color.White,
                                fontSize = 12.sp
                            )
                        } else {
                            Text(
                                stringResource(Res.string.voice_bar_up_sweep),
                                color = Color.White,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

private fun onPress(recorder: VoiceRecorder) {
    // The callback's status argument is not used. Only hasPermission chooses between starting and
    // prompting.
    checkPermission(2) { hasPermission, status ->
        if (hasPermission) {
            recorder.start()
        } else {
            showAlertDialog(
                null,
                Res.string.me_anchor_voice_record_permission_dialog_messasge,
                Res.string.common_continue,
                {
                    // Runs only when the user taps continue in the first dialog.
                    requestPermission(2) { grant, prohibit ->
                        if (!grant && prohibit) {
                            // Shown only when the request was refused and prohibit is true. In
                            // that case the user must grant access elsewhere, and the press still
                            // records nothing.
                            showAlertDialog(
                                null,
                                Res.string.me_anchor_voice_record_permission_dialog_deny,
                                Res.string.common_ok
                            )
                        }
                    }
                }
            )
        }
    }
}
