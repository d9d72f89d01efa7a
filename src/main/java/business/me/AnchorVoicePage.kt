/*
 * Lets the user record a voice clip, play it back, and upload it, then returns the uploaded URL
 * and the clip length to whoever opened this route. All state lives in a Model view model that the
 * page reads and mutates: recorder, player, recording flag, times, playIndex and localPath. While
 * localPath is empty the recording card is shown, and its button starts or stops the recorder
 * after a permission check. Once localPath is set, the page shows a playback bar and two controls.
 * Retry calls reset on the model; confirm converts the file to MP3, uploads it, and pops with a
 * (url, time) pair keyed by ROUTE.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import library.widget.titlebar.NavigationIcon
import platform.pop
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_anchor_voice_my_voice
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_deny
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_messasge
import and.composeapp.generated.resources.me_anchor_voice_uploading
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import business.find.formatMillisToTime
import library.extension.replaceLast
import library.thirdparty.uploader.WelbelioUploader
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showProgressDialog
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.popWithResult
import platform.util.FileUtil
import platform.util.checkPermission
import platform.util.convertToMP3Sync
import platform.util.requestPermission
import and.composeapp.generated.resources.ic_editable_save
import and.composeapp.generated.resources.ic_editable_undo
import and.composeapp.generated.resources.me_anchor_voice_click_done
import and.composeapp.generated.resources.me_anchor_voice_click_record
import and.composeapp.generated.resources.me_anchor_voice_comfirm_upload
import and.composeapp.generated.resources.me_anchor_voice_or
import and.composeapp.generated.resources.me_anchor_voice_record_tip
import and.composeapp.generated.resources.me_anchor_voice_record_tip2
import and.composeapp.generated.resources.me_anchor_voice_retry_record
import and.composeapp.generated.resources.me_anchor_voice_tip2
import and.composeapp.generated.resources.voice_record
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.find.myDrawArc
import library.extension.noIndicationClickable
import library.widget.AudioPlayBar
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.ResImage

/**
 * Route screen whose Content builds the whole page, while clickButton holds the record/stop logic
 * shared with the recording card.
 */
class AnchorVoicePage : RouteScreen() {

    override val route = ROUTE

    @Composable
    override fun Content() {
        // viewModel keeps the same Model across recompositions, so the recorder, player and
        // elapsed times survive while the page stays in the navigation stack.
        val viewModel = viewModel { Model() }
        // A purple-to-blue vertical gradient sits behind a Scaffold with transparent title bar and
        // content, so the gradient shows through both.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFF2D1739),
                            Color(0xFF212455)
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Scaffold(
                title = stringResource(Res.string.me_anchor_voice_my_voice),
                titleStyle = defaultTitleStyleInverse,
                navigationIcon = {
                    NavigationIcon(
                        Res.drawable.navigate_back_white,
                        onClick = { pop() }
                    )
                },
                contentBackgroundColor = Color.Transparent,
                titleBarBackgroundColor = Color.Transparent
            ) {
                // IntroSection takes all leftover height through its weight, which pushes the
                // recording card or the playback controls to the bottom of the screen.
                IntroSection()
                // The layout is chosen only by localPath: an empty string shows the recording
                // card, and any non-empty path shows playback, retry and confirm.
                if (viewModel.localPath.isEmpty()) {
                    RecordingSection(viewModel, { clickButton(viewModel) })
                } else {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The bar shows the model's time formatted by formatMillisToTime and
                        // toggles playback of the recorded file.
                        PlayBar(viewModel.playIndex, formatMillisToTime(viewModel.time), {
                            // playIndex 0 means the clip is playing and -1 means stopped; tapping
                            // while 0 stops the player, and tapping from any other value prepares
                            // localPath and marks it 0, which PlayBar turns into the playing
                            // state.
                            if (viewModel.playIndex == 0) {
                                viewModel.player.stop()
                                viewModel.playIndex = -1
                            } else {
                                viewModel.player.prepare(viewModel.localPath)
                                viewModel.playIndex = 0
                            }
                        })
                        // The first lambda is the retry action and only calls reset on the model;
                        // the trailing lambda is the confirm-upload action.
                        ControlSection({ viewModel.reset() }) {
                            // The block receives hideDialog, and each upload outcome except
                            // onComplete calls it, so the dialog stays up from conversion until
                            // the server answers.
                            showProgressDialog(
                                Res.string.me_anchor_voice_uploading,
                                handleDismiss = true,
                                onBackPressed = { true },
                                onOutsideClick = { true }
                            ) { hideDialog ->
                                val mp3Path = viewModel.localPath.replaceLast(".wav", ".mp3")
                                // Any file already at the MP3 path is deleted first, so the
                                // conversion does not run into output left by an earlier attempt;
                                // the upload call only comes after convertToMP3Sync has returned.
                                FileUtil.deleteFile(mp3Path)
                                convertToMP3Sync(viewModel.localPath, mp3Path)
                                // The completion callback is empty; a failed upload closes the
                                // progress dialog so the user can confirm the upload again.
                                WelbelioUploader.uploadFile(
                                    "dmpub",
                                    mp3Path,
                                    null,
                                    "dm/voice_match",
                                    onComplete = {},
                                    onSuccess = {
                                        hideDialog()
                                        it.data?.getOrNull(0)?.url?.let { url ->
                                            // The result pairs the first returned URL with the
                                            // recording length in milliseconds. The dialog closes
                                            // on any response; without a URL the page stays open
                                            // so the upload can be confirmed again.
                                            popWithResult(ROUTE, url to viewModel.time)
                                        }
                                    },
                                    onFailure = { hideDialog() }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * While recording, a tap only stops the recorder; otherwise recording starts only after
     * checkPermission(2) reports the permission as allowed.
     */
    private fun clickButton(viewModel: Model) {
        if (viewModel.recording) {
            viewModel.recorder.stop()
        } else {
            checkPermission(2, callback = { allow, isNeverAsk ->
                if (allow) {
                    // Only a grant found by this first check starts recording at once.
                    viewModel.recorder.start()
                } else {
                    // On denial, an explanation dialog is shown, and its continue button asks for
                    // the permission again; a grant obtained there does not start recording, so
                    // the user has to tap the button a second time.
                    showAlertDialog(
                        title = null,
                        message = Res.string.me_anchor_voice_record_permission_dialog_messasge,
                        okText = Res.string.common_continue,
                        onOkClick = {
                            requestPermission(2, callback = { allow, isNeverAsk ->
                                if (!allow) {
                                    // A denial with isNeverAsk set shows a second alert; a plain
                                    // denial shows nothing more.
                                    if (isNeverAsk) {
                                        showAlertDialog(
                                            title = null,
                                            message = Res.string.me_anchor_voice_record_permission_dialog_deny,
                                            okText = Res.string.common_ok,
                                        )
                                    }
                                }
                            })
                        }
                    )
                }
            })
        }
    }

    companion object {
        /**
         * The same string is both this screen's route and the key under which popWithResult hands
         * back the (url, time) pair.
         */
        const val ROUTE = "AnchorVoicePage"
    }
}

/**
 * 录制提示
 */
@Composable
private fun ColumnScope.IntroSection() {
    // The weight(1f) modifier needs ColumnScope, which is why this composable is an extension on
    // it; the 200dp top padding places the first tip well below the title bar.
    Column(
        modifier = Modifier.fillMaxWidth().weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(Res.string.me_anchor_voice_record_tip),
            modifier = Modifier.padding(top = 200.dp),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            stringResource(Res.string.me_anchor_voice_or),
            modifier = Modifier.padding(top = 30.dp),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            stringResource(Res.string.me_anchor_voice_tip2),
            modifier = Modifier.padding(top = 30.dp),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * 录制区域
 */
@Composable
private fun RecordingSection(model: Model, clickButton: () -> Unit) {
    // The white rounded card comes from padding before background, which gives a 16dp outer
    // margin, and padding after background, which gives 24dp inner space.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .background(Color.White, shape = RoundedCornerShape(12.dp))
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(formatMillisToTime(model.time), color = darkTextColor, fontSize = 17.sp)
        // The hint under the timer switches between "tap to finish" and "tap to record" texts
        // according to model.recording.
        val clickText = if (model.recording) {
            stringResource(Res.string.me_anchor_voice_click_done)
        } else {
            stringResource(Res.string.me_anchor_voice_click_record)
        }
        Text(
            clickText,
            modifier = Modifier.padding(top = 1.dp, bottom = 32.dp),
            color = lightTextColor,
            fontSize = 12.sp
        )
        // The button is 80dp square; the inner Box draws the button face, and the Canvas on top
        // draws the progress ring inside the 8dp border.
        Box(
            modifier = Modifier.padding(bottom = 32.dp).size(80.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // While recording, the 8dp border plus 8dp and 22dp of padding leave a 20dp rounded
            // square (80 − 2×30) that acts as a stop sign; the click modifier sits before the
            // padding, so the whole 80dp circle stays tappable.
            Box(
                modifier = if (model.recording) {
                    //说话时
                    Modifier.fillMaxSize().border(8.dp, Color(0xFFFFECEB), CircleShape)
                        .noIndicationClickable { clickButton.invoke() }
                        .padding(8.dp)
                        .padding(22.dp)
                        .background(
                            Brush.verticalGradient(listOf(Color(0xFFFF5C59), Color(0xFFFF9634))),
                            RoundedCornerShape(4.dp)
                        )
                } else {
                    // When idle, the gradient fills the full circle under the border and the
                    // microphone image is centred on it.
                    Modifier
                        .fillMaxSize()
                        .border(8.dp, Color(0xFFFFECEB), CircleShape)
                        .noIndicationClickable { clickButton.invoke() }
                        .background(
                            Brush.verticalGradient(listOf(Color(0xFFFF5C59), Color(0xFFFF9634))),
                            CircleShape
                        )
                },
                contentAlignment = Alignment.TopStart,
            ) {
                if (!model.recording) {
                    ResImage(Res.drawable.voice_record, Modifier.size(32.dp).align(Alignment.Center))
                }
            }
            // Stroke width for the progress arc, passed to myDrawArc in dp.
            val borderWidthPx = 1.5.dp//进度条宽度
            // The 8dp padding lines the drawing area up with the inside of the button border, so
            // the radius is half of the 64dp area.
            Canvas(modifier = Modifier.padding(8.dp).fillMaxSize()) {
                //绘制进度
                val n = model.recordTime / (60 * 3 * 250f)
                // The sweep is 360 × recordTime / 45000 degrees starting from the top at −90°; for
                // example recordTime 22500 gives n = 0.5 and a 180° half ring, and 45000 closes
                // the circle.
                myDrawArc(size.minDimension / 2, borderWidthPx, -90f, 360f
                    * n, Color(0xFFFF9237))
            }
        }
        Text(
            stringResource(Res.string.me_anchor_voice_record_tip2),
            color = lightTextColor,
            fontSize = 12.sp
        )
    }
}

/**
 * 播放条
 */
@Composable
private fun PlayBar(playIndex: Int, timeString: String, onPlayCallback:()->Unit) {
    // The end padding of 172dp spaces the playback bar well above the control buttons in the
    // Column below it.
    Row(
        modifier = Modifier.padding(start = 13.dp, top = 15.dp, bottom = 172.dp)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        Color(0xFF49349D),
                        Color(0xFF7B3EA4)
                    )
                ), RoundedCornerShape(20.dp)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The playing flag passed to AudioPlayBar is true only when playIndex is 0, and its click
        // forwards to the page's toggle callback.
        AudioPlayBar(
            Modifier.padding(end = 17.dp)
                .size(71.dp, 21.dp),
            playIndex == 0, 2.dp,
            18.dp, 5.dp
        ) {
            onPlayCallback.invoke()
        }
        Text(timeString, color = Color(0xFFFCFCFC), fontSize = 15.sp)
    }
}

/**
 * 两个操作按钮
 */
@Composable
private fun ControlSection(undoAction: () -> Unit, saveAction: () -> Unit) {
    // Three equally weighted empty Boxes around the two button columns split the spare width
    // evenly, which centres the retry and confirm buttons in matching gaps.
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 50.dp),
        horizontalArrangement =  Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Because the click modifier comes before size, the tap area is the whole 62dp circle;
            // the 18dp inner padding leaves a 26dp icon, tinted to match the dark background.
            ResImage(
                res = Res.drawable.ic_editable_undo,
                modifier = Modifier.padding(bottom = 10.dp)
                    .noIndicationClickable {
                        undoAction.invoke()
                    }
                    .size(62.dp)
                    .background(
                        Color(0x2BFFFFFF),
                        CircleShape
                    )
                    .padding(18.dp),
                colorFilter = ColorFilter.tint(Color(0xFFD2D1FF))
            )
            Text(
                stringResource(Res.string.me_anchor_voice_retry_record),
                color = Color(0x80FFFFFF),
                fontSize = 12.sp
            )
        }
        Box(Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The save button uses the same 62dp circle and 26dp icon layout as retry, but with a
            // green gradient fill and no tint.
            ResImage(
                res = Res.drawable.ic_editable_save,
                modifier = Modifier.padding(bottom = 10.dp)
                    .noIndicationClickable {
                        saveAction.invoke()
                    }
                    .size(62.dp)
                    .background(
                        Brush.horizontalGradient(listOf(Color(0xFF40E7E0), Color(0xFF36F0AE))),
                        CircleShape
                    )
                    .padding(18.dp),
            )
            Text(
                stringResource(Res.string.me_anchor_voice_comfirm_upload),
                color = Color(0x80FFFFFF),
                fontSize = 12.sp
            )
        }
        Box(Modifier.weight(1f))
    }
}
