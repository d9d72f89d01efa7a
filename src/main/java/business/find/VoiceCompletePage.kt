/*
 * Shows a sing-along screen for one voice item, where the user records an answer to a song prompt,
 * plays it back and then uploads it. Content reads a VoiceCompleteModel shared by every section,
 * and its fields drive the screen: localPath picks between the recording controls and the playback
 * controls, isRecording and time drive the record button, and playIndex tracks which audio is
 * playing. Taps go to model methods or to the model's recorder and player, then recomposition
 * redraws the screen. Upload runs in a progress dialog that starts two IO jobs at once and hands
 * both results to mergeAndUploadVoice.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import library.widget.titlebar.NavigationIcon
import platform.pop
import and.composeapp.generated.resources.ic_editable_save
import and.composeapp.generated.resources.ic_editable_undo
import and.composeapp.generated.resources.ic_fun_chat_game_rechage_question
import and.composeapp.generated.resources.music_state_pause
import and.composeapp.generated.resources.music_state_play
import and.composeapp.generated.resources.voice_record

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import business.find.bean.VoiceItem

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import library.extension.noIndicationClickable
import library.widget.AudioPlayBar
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse

import platform.RouteScreen
import platform.util.checkPermission
import platform.util.requestPermission

/**
 * Route screen for the voice item passed in; every composable below reads the prompt's song data
 * from voice and keeps all mutable state in the model.
 */
class VoiceCompletePage(internal val voice: VoiceItem) : RouteScreen() {

    companion object {

        /**
         * Route key; the route property below returns this value, so both stay the same string.
         */
        const val ROUTE = "VoiceCompletePage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The model is scoped by viewModel, so it survives recomposition, and every section below
        // gets the same instance.
        val model = viewModel { VoiceCompleteModel() }
        // Stop the recorder once the recording time limit is reached
        if (model.time >= 45) {
            // This check runs during composition, so it repeats on each recomposition that happens
            // while time is still 45 or more.
            model.recorder.stop()
        }
        // A full-screen vertical gradient sits behind a transparent scaffold and title bar, so the
        // gradient also shows under the title.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color(0xFF2D1739),
                            Color(0xFF212455),
                        ),
                    ),
                ),
        ) {
            // The back icon calls pop to leave this route; actions is empty, so the title bar has
            // no buttons on the right.
            Scaffold(
                title = "我要接唱",
                titleStyle = defaultTitleStyleInverse,
                titleBarBackgroundColor = Color.Transparent,
                navigationIcon = {
                    NavigationIcon(
                        drawableResource = Res.drawable.navigate_back_white,
                        onClick = ::pop
                    )
                },
                actions = {},
                contentBackgroundColor = Color.Transparent,
            ) {
                // The outer padding comes before the background, so the pink card is inset 20dp
                // from each side; the inner padding has no bottom value, so the content reaches
                // the card's lower edge. weight(1f) lets the card take whatever height the bottom
                // section leaves.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, top = 9.dp)
                        .weight(1f)
                        .background(
                            color = Color(0xFFFC94BA),
                            shape = RoundedCornerShape(12.dp),
                        )
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The header and the lyrics share the card, and the lyrics box fills what is
                    // left of it.
                    VoiceHeader(model)
                    VoiceContent(model)
                }
                // An empty localPath means nothing has been recorded yet, so the record controls
                // show; once the model holds a path, the playback and upload controls replace
                // them.
                if (model.localPath.isEmpty()) {
                    // Remembering the lambda per model keeps the same onClick instance across
                    // recompositions, so RecordingSection gets a stable callback.
                    RecordingSection(model, remember(model) { { clickButton(model) } })
                } else {
                    RecordedSection(model)
                }
            }
        }
    }

    /**
     * Toggles recording. While recording, a tap stops the recorder. Otherwise it checks the
     * permission with code 2 and starts at once if granted. If not granted, it shows an
     * explanation first and asks only after the user confirms.
     */
    private fun clickButton(model: VoiceCompleteModel) {
        when {
            model.isRecording -> model.recorder.stop()
            else -> checkPermission(2) { granted, _ ->
                if (granted) {
                    model.recorder.start()
                } else {
                    showAlertDialog(
                        null,
                        message = "为了能够访问麦克风，请允许录音权限",
                        okText = "继续",
                        onOkClick = {
                            requestPermission(2) { granted, isForever ->
                                if (granted.not() && isForever) {
                                    // This second dialog appears only when the request is denied
                                    // and isForever is true. A denial without isForever shows
                                    // nothing, so the next tap asks again.
                                    showAlertDialog(
                                        null,
                                        message = "您或系统拒绝了录音权限，无法录制语音",
                                        okText = "确定",
                                    )
                                }
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * The tag reads type 1 as one mode and anything else as another; a null music or type counts
     * as 0, which takes the second branch.
     */
    @Composable
    private fun VoiceHeader(model: VoiceCompleteModel) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = if ((voice.music?.type ?: 0) == 1) "唱一句" else "自由发挥",
                modifier = Modifier
                    .padding(end = 12.dp)
                    .background(
                        color = Color(0x99FFFFFF),
                        shape = RoundedCornerShape(4.dp),
                    ).padding(horizontal = 8.dp, vertical = 4.dp),
                color = darkTextColor,
                fontSize = 13.sp,
            )
            // For type 1 the song name and singer fill the row; the singer text takes weight(1f)
            // so it pushes the play button to the right edge.
            if ((voice.music?.type ?: 0) == 1) {
                Text(
                    text = voice.music?.songName.orEmpty(),
                    color = Color.White,
                    fontSize = 14.sp,
                )
                Text(
                    text = "-${voice.music?.singerName}",
                    modifier = Modifier.weight(1f),
                    color = Color(0x99FFFFFF),
                    fontSize = 14.sp,
                )
            } else {
                // For other types an empty weighted box takes the same place, so the control
                // button stays on the right.
                Box(modifier = Modifier.weight(1f))
            }
            MusicControlButton(model)
        }
    }

    /**
     * Play/stop toggle for the prompt audio at voice.voice_url. playIndex 0 means this source is
     * active, 1 means the user's recording is active and -1 means neither.
     */
    @Composable
    private fun MusicControlButton(model: VoiceCompleteModel) {
        ResImage(
            res = if (model.playIndex == 0) {
                // The pause icon shows while playIndex is 0, that is while the prompt audio is the
                // active source.
                Res.drawable.music_state_pause
            } else {
                Res.drawable.music_state_play
            },
            modifier = Modifier
                .padding(start = 15.dp)
                .size(22.dp)
                .noIndicationClickable(
                    onClick = remember(model, this) {
                        {
                            // Tapping while active stops the player and clears playIndex.
                            // Otherwise the prompt URL goes to prepare and playIndex becomes 0,
                            // which also turns the recording player's bar off, because both share
                            // one player and one index.
                            if (model.playIndex == 0) {
                                model.player.stop()
                                model.playIndex = -1
                            } else {
                                model.player.prepare(voice.voice_url)
                                model.playIndex = 0
                            }
                        }
                    },
                )
                .border(
                    width = 1.dp,
                    color = Color.White,
                    shape = CircleShape,
                )
                .background(
                    color = Color(0x1A000000),
                    shape = CircleShape,
                )
                .padding(
                    start = if (model.playIndex == 0) 4.dp else 5.dp,
                    top = 4.dp,
                    end = if (model.playIndex == 0) 4.dp else 3.dp,
                    bottom = 4.dp,
                ),
        )
    }

    /**
     * The lyrics are centred in a box that fills the card, and the change button for type 2 sits
     * at the bottom of that same box.
     */
    @Composable
    private fun VoiceContent(model: VoiceCompleteModel) {
        Box(modifier = Modifier.fillMaxSize()) {
            VoiceLyrics(model)
            if ((voice.music?.type ?: 0) == 2) {
                ChangeSongButton()
            }
        }
    }

    /**
     * Two lyric lines; focusOnFirst turns one of them full white and dims the other to 0x99 alpha,
     * so the highlight moves between lines as the model flips that flag.
     */
    @Composable
    private fun BoxScope.VoiceLyrics(model: VoiceCompleteModel) {
        Column(
            modifier = Modifier
                .padding(bottom = 50.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 50dp bottom padding on the column keeps the centred lyrics clear of the change
            // button drawn at the bottom of the box.
            Text(
                modifier = Modifier
                    .padding(bottom = 18.dp),
                color = if (model.focusOnFirst) Color.White else Color(0x99FFFFFF),
                text = voice.music?.first.orEmpty(),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
            Text(
                text = voice.music?.second.orEmpty(),
                color = if (model.focusOnFirst) Color(0x99FFFFFF) else Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    private fun BoxScope.ChangeSongButton() {
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(
                res = Res.drawable.ic_fun_chat_game_rechage_question,
                modifier = Modifier
                    .padding(end = 5.dp)
                    .size(16.dp),
                colorFilter = ColorFilter.tint(color = Color(0x8CFFFFFF)),
            )
            Text(
                text = "换一个",
                color = Color(0x8CFFFFFF),
                fontSize = 15.sp,
            )
        }
    }

    /**
     * Bottom section before any recording exists: it shows the elapsed time, a label that changes
     * with isRecording, the record button and a fixed hint about length.
     */
    @Composable
    private fun RecordingSection(model: VoiceCompleteModel, onClick: () -> Unit) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .padding(vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The same formatter formats model.time for the playback row, so both sections show
            // the duration the same way.
            Text(
                text = formatMillisToTime(model.time),
                color = Color.White,
                fontSize = 17.sp,
            )
            Text(
                text = if (model.isRecording) "点击完成" else "点击录音",
                modifier = Modifier.padding(top = 1.dp, bottom = 32.dp),
                color = lightTextColor,
                fontSize = 12.sp,
            )
            RecordingButton(model, onClick)
            Text(
                text = "录制一段5-45s的录音",
                color = lightTextColor,
                fontSize = 12.sp,
            )
        }
    }

    /**
     * The 80dp button draws a stop-style square while recording and a gradient circle with a mic
     * icon otherwise; a canvas on top draws the progress arc.
     */
    @Composable
    private fun RecordingButton(model: VoiceCompleteModel, onClick: () -> Unit) {
        Box(modifier = Modifier.padding(bottom = 32.dp).size(80.dp)) {
            Box(
                modifier = if (model.isRecording) {
                    // Recording look: white disc inside the 8dp ring. The padding chain 8dp + 22dp
                    // is taken from each side of 80dp, leaving 80 − 60 = 20dp for the rounded
                    // gradient square. The click modifier comes before those paddings, so the
                    // whole disc responds to taps.
                    Modifier
                        .fillMaxSize()
                        .border(
                            width = 8.dp,
                            color = Color(0xFF402C52),
                            shape = CircleShape,
                        )
                        .background(
                            color = Color.White,
                            shape = CircleShape,
                        )
                        .noIndicationClickable(onClick = onClick)
                        .padding(8.dp)
                        .padding(22.dp)
                        .background(
                            brush = Brush.verticalGradient(listOf(Color(0xFFFF5C59), Color(0xFFFF9634))),
                            shape = RoundedCornerShape(4.dp),
                        )
                } else {
                    // Idle look: the gradient fills the whole circle inside the 8dp ring, and the
                    // click area again covers the full disc.
                    Modifier
                        .fillMaxSize()
                        .border(
                            width = 8.dp,
                            color = Color(0xFF402C52),
                            shape = CircleShape,
                        )
                        .noIndicationClickable(onClick = onClick)
                        .background(
                            brush = Brush.verticalGradient(listOf(Color(0xFFFF5C59), Color(0xFFFF9634))),
                            shape = CircleShape,
                        )
                },
            ) {
                if (model.isRecording.not()) {
                    ResImage(
                        res = Res.drawable.voice_record,
                        modifier = Modifier.size(32.dp).align(Alignment.Center),
                    )
                }
            }
            // Progress arc over the 45 second recording limit
            Canvas(
                modifier = Modifier.padding(8.dp).fillMaxSize(),
                onDraw = remember(model) {
                    {
                        // The canvas is padded 8dp to match the ring width, so its side is 64dp
                        // and the radius passed is 32dp. The sweep starts at −90° and grows with
                        // recordTime over 45000; for example, 22500 gives 22500 / 45000 × 360 =
                        // 180°.
                        myDrawArc(
                            size.minDimension / 2,
                            1.5.dp,
                            -90f,
                            model.recordTime / 45000f * 360f,
                            Color(0xFFFF9237),
                        )
                    }
                },
            )
        }
    }

    /**
     * Bottom section once localPath is set: playback of the user's own recording above the redo
     * and upload buttons.
     */
    @Composable
    private fun RecordedSection(model: VoiceCompleteModel) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RecordedAudioPlayer(model)
            ActionButtons(model)
        }
    }

    @Composable
    private fun RecordedAudioPlayer(model: VoiceCompleteModel) {
        Row(
            modifier = Modifier
                .padding(start = 13.dp, top = 15.dp, bottom = 172.dp)
                .background(
                    brush = Brush.horizontalGradient(listOf(Color(0xFF49349D), Color(0xFF7B3EA4))),
                    shape = RoundedCornerShape(20.dp),
                )
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The bar animates only while playIndex is 1, the value this callback sets for the
            // local recording.
            AudioPlayBar(
                modifier = Modifier
                    .padding(end = 17.dp)
                    .size(width = 71.dp, height = 21.dp),
                isRunning = model.playIndex == 1,
                barWidth = 2.dp,
                maxBarHeight = 18.dp,
                waveHeight = 5.dp,
                callback = remember(model) {
                    {
                        // Same toggle as the header button but for localPath with index 1.
                        // Starting this source sets playIndex to 1, which turns the header icon
                        // back to play.
                        if (model.playIndex == 1) {
                            model.player.stop()
                            model.playIndex = -1
                        } else {
                            model.player.prepare(model.localPath)
                            model.playIndex = 1
                        }
                    }
                },
            )
            // The time shown is the model's time value, which is how long the saved recording is.
            Text(
                text = formatMillisToTime(model.time),
                color = Color(0xFFFCFCFC),
                fontSize = 15.sp,
            )
        }
    }

    @Composable
    private fun ActionButtons(model: VoiceCompleteModel) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 50.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Three equal weighted spacers around the two buttons give equal gaps at both edges
            // and between them.
            Box(modifier = Modifier.weight(1f))
            RecordAgainButton(model)
            Box(modifier = Modifier.weight(1f))
            ConfirmUploadButton(model)
            Box(modifier = Modifier.weight(1f))
        }
    }

    @Composable
    private fun RecordAgainButton(model: VoiceCompleteModel) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The click modifier comes after the bottom padding but before size, so only the 62dp
            // circle takes taps; 18dp inner padding leaves a 26dp icon.
            ResImage(
                res = Res.drawable.ic_editable_undo,
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .noIndicationClickable(
                        onClick = remember(model) { { model.reset() } },
                    )
                    .size(62.dp)
                    .background(
                        shape = CircleShape,
                        color = Color(0x2BFFFFFF),
                    )
                    .padding(18.dp),
                colorFilter = ColorFilter.tint(Color(0xFFD2D1FF)),
            )
            Text(
                text = "重新录制",
                color = Color(0x80FFFFFF),
                fontSize = 12.sp,
            )
        }
    }

    @Composable
    private fun ConfirmUploadButton(model: VoiceCompleteModel) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Same layout as the redo button: a 62dp tappable circle with a 26dp icon; the tap
            // goes to handleUploadClick.
            ResImage(
                res = Res.drawable.ic_editable_save,
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .noIndicationClickable(onClick = remember(this, model) { { handleUploadClick(model) } })
                    .size(62.dp)
                    .background(
                        brush = Brush.horizontalGradient(listOf(Color(0xFF40E7E0), Color(0xFF36F0AE))),
                        shape = CircleShape,
                    )
                    .padding(18.dp),
            )
            Text(
                text = "确认上传",
                color = Color(0x80FFFFFF),
                fontSize = 12.sp,
            )
        }
    }

    /**
     * Upload flow, run inside a progress dialog whose back-press and outside-click handlers both
     * return true. The block gets a coroutine scope as its receiver and a dismiss callback.
     */
    private fun handleUploadClick(model: VoiceCompleteModel) {
        showProgressDialog(
            "上传中...",
            onBackPressed = { true },
            onOutsideClick = { true },
        ) { dismiss ->
            val scope = this
            // Both async jobs use the default start, so the download and the recording result run
            // at the same time on the IO dispatcher instead of one after the other.
            val downloadResult = scope.async(Dispatchers.IO) { downloadVoiceFile(this@VoiceCompletePage) }
            val recordResult = scope.async(Dispatchers.IO) { VoiceCompletePageHandleUploadClickRecordResult(model).invoke() }
            // The merge step gets both Deferred handles, not their values, along with the model,
            // dismiss and the page. This launch returns at once, so the dialog's block does not
            // wait for the upload.
            scope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
                mergeAndUploadVoice(recordResult, downloadResult, model, dismiss, this@VoiceCompletePage)
            }
        }
    }
}
