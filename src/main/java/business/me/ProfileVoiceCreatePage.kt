package business.me

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.ic_editable_save
import and.composeapp.generated.resources.ic_editable_undo
import and.composeapp.generated.resources.me_anchor_voice_click_done
import and.composeapp.generated.resources.me_anchor_voice_click_record
import and.composeapp.generated.resources.me_anchor_voice_comfirm_upload
import and.composeapp.generated.resources.me_anchor_voice_failed_too_short
import and.composeapp.generated.resources.me_anchor_voice_my_voice
import and.composeapp.generated.resources.me_anchor_voice_or
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_deny
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_messasge
import and.composeapp.generated.resources.me_anchor_voice_record_tip
import and.composeapp.generated.resources.me_anchor_voice_record_tip2
import and.composeapp.generated.resources.me_anchor_voice_retry_record
import and.composeapp.generated.resources.me_anchor_voice_tip2
import and.composeapp.generated.resources.me_anchor_voice_uploading
import and.composeapp.generated.resources.me_anchor_vocie_failed
import and.composeapp.generated.resources.voice_record
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.find.formatMillisToTime
import business.find.myDrawArc
import library.extension.noIndicationClickable
import library.extension.rememberDerivedStateOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.AudioPlayBar
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.stringResource
import platform.util.FileUtil
import platform.util.VoiceRecordCallback
import platform.util.VoiceRecorder
import platform.util.checkPermission
import platform.util.requestPermission
import platform.util.toast

class ProfileVoiceCreatePage : RouteScreen() {

    override val route = Companion.ROUTE

    @Composable
    override fun Content() {
        ProfileVoiceCreatePageContent()
    }

    companion object {
        /**
         * Also the key that returns the voice url and duration to the caller.
         */
        const val ROUTE = "profileVoiceCreatePage"
    }
}

/*
 * Records a short voice clip, lets the user review it, and then hands it to upload.
 * ProfileVoiceCreatePageContent keeps the elapsed time, the recorded file path and a recording
 * flag in saveable state. The VoiceRecorder callback writes into that state, and the state decides
 * which panel is shown. While no path is stored, RecordingView shows a timer and a start/stop
 * button with a progress ring. Once a recording of at least five seconds succeeds, PlaybackView
 * offers play/stop, redo and save. Playback state is held in ProfileVoiceCreateModel rather than
 * local state, and saving runs uploadRecording inside a progress dialog.
 */
/**
 * The model defaults to a viewModel-scoped ProfileVoiceCreateModel, and its playIndex and player
 * drive playback of the finished clip.
 */
@Composable
fun ProfileVoiceCreatePageContent(model: ProfileVoiceCreateModel = viewModel { ProfileVoiceCreateModel() }) {
    // Elapsed recording time in milliseconds, fed by updateDuration. The same value is checked for
    // the minimum length, passed to upload and drawn as the progress ring.
    var recordTime by rememberSaveableMutableStateOf(value = 0L)
    // Whole seconds by integer division, so 4999 ms gives 4. This value drives the on-screen time
    // and the 45-second cap.
    val recordSeconds by rememberDerivedStateOf { recordTime / 1000 }

    // Path of the finished recording. Empty means nothing has been kept yet, which selects
    // RecordingView instead of PlaybackView.
    var localPath by rememberSaveableMutableStateOf(value = "")

    // True from the recorder's onStart until onComplete, onError or onCancel. It decides whether
    // the button stops or starts recording and which hint and button shape are shown.
    var recording by rememberSaveableMutableStateOf(value = false)

    // Returns the page to the empty state: it zeroes the timer, deletes the file at localPath,
    // then clears the path, which switches the UI back to RecordingView. The file is deleted
    // before the path is cleared, because afterwards its name is gone. It is used for clips that
    // are too short and for the redo button.
    fun resetRecording() {
        recordTime = 0
        FileUtil.deleteFile(localPath)
        localPath = ""
    }

    // The recorder is created once and kept by remember, so its callback keeps writing to the same
    // state holders across recompositions.
    val recorder = remember {
        VoiceRecorder(object : VoiceRecordCallback {
            override fun onStart() {
                recording = true
            }

            override fun onComplete() {
                recording = false
            }

            // The path is stored first so that resetRecording can delete this file if the clip is
            // rejected. Length is judged by recordTime from updateDuration, not by the duration
            // argument. For example, recordTime 4800 shows a toast and discards the file, while
            // 5000 keeps it and switches to PlaybackView.
            override fun onSuccess(filename: String, duration: Long) {
                localPath = filename
                if (recordTime < 5000) {
                    toast(Res.string.me_anchor_voice_failed_too_short)
                    resetRecording()
                }
            }

            // Shows a failure toast built from the throwable and clears the flag; localPath is
            // left as it was.
            override fun onError(throwable: Throwable) {
                toast(throwable, Res.string.me_anchor_vocie_failed)
                recording = false
            }

            override fun onCancel() {
                recording = false
            }

            override fun updateDuration(time: Long) {
                recordTime = time
            }

            // Volume updates are ignored; nothing on this page shows a level.
            override fun updateVolume(volume: Int) {
            }
        })
    }

    // Toggles recording. A running recording is stopped, and its file arrives through onSuccess.
    // Otherwise permission is checked before starting.
    fun clickButton() {
        if (recording) {
            recorder.stop()
            return
        }
        //检查麦克风 权限
        checkPermission(2) { granted, shouldShow ->
            if (granted) {
                // Only starts the recorder; recording turns true later in onStart, not here.
                recorder.start()
            }
            else {
                // Without permission, a dialog explains the need, and its continue action requests
                // the permission. A granted request does not start recording here, so the user
                // taps the button again.
                showAlertDialog(null, Res.string.me_anchor_voice_record_permission_dialog_messasge, Res.string.common_continue, {
                    requestPermission(2) { granted, shouldShow ->
                        if (!granted && shouldShow) {
                            // A follow-up dialog appears only when the request is refused and
                            // shouldShow is true; other refusals end without a message.
                            showAlertDialog(null, Res.string.me_anchor_voice_record_permission_dialog_deny, Res.string.common_ok)
                        }
                    }
                })
            }
        }
    }

    // Keyed on null so it is set up once; leaving the screen stops any recording still in
    // progress.
    DisposableEffect(null) {
        onDispose {
            recorder.stop()
        }
    }

    // Recording is limited to 45 seconds
    if (recordSeconds >= 45) {
        // Checked on every recomposition. Because recordSeconds is whole seconds, stop is first
        // triggered once recordTime reaches 45000 ms.
        recorder.stop()
    }

    // A full-screen gradient sits behind a Scaffold with transparent title and body, so the
    // gradient shows through both.
    Box(
        modifier = Modifier.fillMaxSize().background(
            brush = Brush.verticalGradient(
                colors = listOf(Color(0xFF2D1739), Color(0xFF212455)),
            )
        ),
    ) {
        Scaffold(
            title = stringResource(Res.string.me_anchor_voice_my_voice),
            titleStyle = defaultTitleStyleInverse,
            titleBarBackgroundColor = Color.Transparent,
            contentBackgroundColor = Color.Transparent,
            navigationIcon = {},
        ) {
            // weight(1f) gives the instruction text all the height left over above the bottom
            // panel.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                Text(
                    text = """
                        ${stringResource(Res.string.me_anchor_voice_record_tip)}
                        
                        ${stringResource(Res.string.me_anchor_voice_or)}
                        
                        ${stringResource(Res.string.me_anchor_voice_tip2)}
                    """.trimIndent(),
                    modifier = Modifier.fillMaxSize().padding(top = 30.dp).align(Alignment.Center),
                    color = Color.White,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }

            // The panel depends only on localPath, so a too-short clip, which is reset inside
            // onSuccess, lands back on the recording panel.
            if (localPath.isEmpty()) {
                RecordingView(
                    timeText = formatMillisToTime(recordSeconds),
                    recordTime,
                    recording,
                    onClick = {
                        clickButton()
                    }
                )
            }
            else {
                // The play tap toggles on model.playIndex. When it is 0, the tap stops the player
                // and sets it to -1. Any other value prepares localPath and sets it to 0.
                PlaybackView(
                    model.playIndex,
                    onPlayCallback = {
                        if (model.playIndex == 0) {
                            model.player.stop()
                            model.playIndex = -1
                        }
                        else {
                            model.player.prepare(localPath)
                            model.playIndex = 0
                        }
                    },
                    timeText = formatMillisToTime(recordSeconds),
                    undoCallback = {
                        resetRecording()
                    },
                    saveCallback = {
                        showProgressDialog(
                            Res.string.me_anchor_voice_uploading,
                            handleDismiss = true,
                            onBackPressed = { true },
                            onOutsideClick = { true },
                        ) { dismiss ->
                            // Runs inside the progress dialog with the current path, the model and
                            // recordTime in milliseconds. The dialog can also be dismissed by back
                            // press or by tapping outside.
                            uploadProfileVoice(mutableStateOf(localPath), model, mutableStateOf(recordTime), dismiss)
                        }
                    },
                )
            }
        }
    }
}

/**
 * Recording panel: a time readout, a hint that changes with the state, and an 80 dp button ringed
 * by a progress arc.
 */
@Composable
private fun RecordingView(timeText: String, recordTime: Long, recording: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier.padding(16.dp).fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = timeText,
            color = darkTextColor,
            fontSize = 17.sp
        )
        Text(
            text = stringResource(if (recording) Res.string.me_anchor_voice_click_done else Res.string.me_anchor_voice_click_record),
            modifier = Modifier.padding(top = 1.dp, bottom = 32.dp),
            color = lightTextColor,
            fontSize = 12.sp
        )
        Box(
            modifier = Modifier.padding(bottom = 32.dp).size(80.dp)
        ) {
            // While recording, the 8 dp and 22 dp paddings shrink the gradient to a 20 dp rounded
            // square (80 − 2×30). When idle, the gradient fills the circle and carries the record
            // icon.
            val modifier = if (recording) {
                Modifier.fillMaxSize().border(
                    8.dp,
                    Color(0xFFFFECEB),
                    CircleShape
                ).noIndicationClickable { onClick() }.padding(8.dp).padding(22.dp)
                    .background(
                        brush = Brush.verticalGradient(colors = listOf(Color(0xFFFF5C59), Color(0xFFFF9634))),
                        shape = RoundedCornerShape(4.dp)
                    )
            }
            else {
                Modifier.fillMaxSize().border(
                    8.dp,
                    Color(0xFFFFECEB),
                    CircleShape
                ).noIndicationClickable { onClick() }.background(
                    brush = Brush.verticalGradient(colors = listOf(Color(0xFFFF5C59), Color(0xFFFF9634))),
                    shape = CircleShape
                )
            }
            // The icon is drawn only when not recording, so the running state shows just the
            // square.
            Box(modifier) {
                if (!recording) {
                    ResImage(Res.drawable.voice_record, Modifier.size(32.dp).align(Alignment.Center))
                }
            }
            // The arc radius is half the smaller side of the canvas after an 8 dp inset, and the
            // -90 degree start puts its origin at the top. The sweep grows linearly to a full
            // circle at 45000 ms; for example, 22500 ms draws 180 degrees.
            Canvas(Modifier.padding(8.dp).fillMaxSize()) {
                myDrawArc(
                    size.minDimension / 2,
                    1.5.dp,
                    startAngel = -90f,
                    sweepAngle = (recordTime.toFloat() / 45000) * 360f,
                    Color(0xFFFF9237)
                )
            }
        }
        Text(stringResource(Res.string.me_anchor_voice_record_tip2), color = lightTextColor, fontSize = 12.sp)
    }
}

/**
 * Review panel: a play bar with the clip's time, followed by redo and save buttons.
 */
@Composable
private fun PlaybackView(playIndex: Int, onPlayCallback: () -> Unit, timeText: String, undoCallback: () -> Unit, saveCallback: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(start = 13.dp, top = 15.dp, bottom =172.dp)
                .background(
                    brush = Brush.horizontalGradient(listOf(Color(0xFF49349D), Color(0xFF7B3EA4))),
                    shape = RoundedCornerShape(20.dp)
                ).padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement =  Arrangement.Start,
            verticalAlignment =  Alignment.CenterVertically,
        ) {
            // AudioPlayBar gets playIndex == 0 as its playing flag, and taps on it go to
            // onPlayCallback.
            AudioPlayBar(Modifier.padding(end = 17.dp).size(width = 71.dp, height = 21.dp), playIndex == 0, 2.dp, 18.dp, 5.dp, callback = onPlayCallback)
            Text(
                text = timeText,
                color = Color(0xFFFCFCFC),
                fontSize = 15.sp,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 50.dp),
            horizontalArrangement =  Arrangement.Start,
            verticalAlignment =  Alignment.Top,
        ) {
            // Three equal weighted boxes, placed before, between and after the two buttons, spread
            // the buttons evenly across the row.
            Box(Modifier.weight(1f))
            Column(
                horizontalAlignment =  Alignment.CenterHorizontally,
                verticalArrangement =  Arrangement.Top,
            ) {
                // The clickable comes before size and background, so the whole 62 dp circle
                // responds to taps while the icon is inset 18 dp. Tapping it calls resetRecording,
                // which deletes the file.
                ResImage(Res.drawable.ic_editable_undo, Modifier.padding(bottom = 10.dp).noIndicationClickable {
                    undoCallback()
                }.size(62.dp).background(
                    color = Color(0x2BFFFFFF),
                    shape = CircleShape
                ).padding(18.dp), colorFilter = ColorFilter.tint(Color(0xFFD2D1FF)))
                Text(
                    text = stringResource(Res.string.me_anchor_voice_retry_record),
                    color = Color(0x80ffffff.toInt()),
                    fontSize = 12.sp,
                )
            }

            Box(Modifier.weight(1f))
            Column(
                horizontalAlignment =  Alignment.CenterHorizontally,
                verticalArrangement =  Arrangement.Top,
            ) {
                // Tapping save calls saveCallback, which opens the upload progress dialog.
                ResImage(Res.drawable.ic_editable_save, Modifier.padding(bottom = 10.dp).noIndicationClickable {
                    saveCallback()
                }.size(62.dp).background(
                    brush = Brush.horizontalGradient(listOf(Color(0xFF40E7E0), Color(0xFF36F0AE))),
                    shape = CircleShape
                ).padding(18.dp))
                Text(
                    text = stringResource(Res.string.me_anchor_voice_comfirm_upload),
                    color = Color(0x80ffffff.toInt()),
                    fontSize = 12.sp,
                )
            }

            Box(Modifier.weight(1f))
        }

    }
}
