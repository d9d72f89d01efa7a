/*
 * Shows one music track as a bottom-anchored panel: a spinning disc play button, title and
 * uploader, collect and report icons, a seek slider, a time label and a "use" button. Taps never
 * act directly. They write an integer code into `action`, and a `LaunchedEffect` keyed on that
 * code runs `executeAction` and then clears it. A `MusicPanelMediaListener` writes total and
 * current millisecond counts into saveable state, and a second effect turns those counts into a
 * slider fraction and mm:ss strings. The last progress is stored in `DatasStorage` when the panel
 * is disposed and restored on entry only when the stored id matches the track.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_meet_music_play
import and.composeapp.generated.resources.ic_meet_music_play_pin
import and.composeapp.generated.resources.ic_music_collected
import and.composeapp.generated.resources.ic_music_un_collect
import and.composeapp.generated.resources.ic_music_pause
import and.composeapp.generated.resources.ic_report_music
import and.composeapp.generated.resources.meet_music_close_mute
import and.composeapp.generated.resources.meet_music_how_many_used
import and.composeapp.generated.resources.meet_music_i_want_use
import and.composeapp.generated.resources.meet_music_play_failed_with_mute_set
import and.composeapp.generated.resources.meet_music_uploader_is
import and.composeapp.generated.resources.common_cancel
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.DatasStorage
import business.home.MusicSettingPage
import business.model.api.UserApi
import business.model.bean.Music
import business.model.singleton.MusicManager
import business.report.ReportPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.audioplayer.MediaPlayerController
import library.extension.OnLaunch
import library.extension.color666
import library.extension.noIndicationClickable
import library.extension.background
import library.extension.WidthSpace
import library.extension.HeightSpace
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.readBoolean

/**
 * Top-level mutable state shared by every panel instance; it is set to the track only when
 * `UserApi.updateMusic` returns false, and nothing in this file reads it back.
 */
var useMusic: Music? = null

/**
 * Codes sent to `outAction`: 1 when the blank area above the panel is tapped, 2 after pausing, 3
 * after starting, and 0 after the use request succeeds.
 */
@Composable
fun MusicPanel(music: Music, outAction: (Int) -> Unit) {
    val scope = rememberCoroutineScope()
    val collected = remember { mutableStateOf(false) }
    // A fraction in 0..1. The millisecond counts and this value use `rememberSaveable`, so they
    // survive state restoration; the display strings and the playing flag are plain `remember` and
    // are rebuilt from them.
    val playProgress = rememberSaveable { mutableStateOf(0f) }
    val isPlaying = remember { mutableStateOf(false) }
    val curDuration = remember { mutableStateOf("00:00") }
    val totalDuration = remember { mutableStateOf("00:00") }
    val totalDurationInt = rememberSaveable { mutableStateOf(0) }
    val curDurationInt = rememberSaveable { mutableStateOf(0) }

    // 播放按钮动画
    val trans = rememberInfiniteTransition()
    // Loops from 0 to 360 degrees every 5000 ms with linear easing, so the disc turns at a
    // constant 72 degrees per second while playing.
    val angle by trans.animateFloat(
        initialValue = 0f, targetValue = 360f,
        animationSpec = infiniteRepeatable(animation = tween(5000, easing = LinearEasing), repeatMode = RepeatMode.Restart)
    )
    // Supplies the disc rotation while playback is paused, in place of the endless `angle`.
    val animatable = remember { Animatable(0f) }

    // 播放器监听
    val mediaPlayerPanelListener = remember { mutableStateOf(MusicPanelMediaListener(totalDurationInt, curDurationInt, isPlaying)) }

    // 事件触发动作: 0=无；2=收藏/取消收藏音乐；3=按进度跳转；4=播放/暂停音乐；5=使用音乐
    val action = remember { mutableStateOf(0) }

    // 获取播放状态
    LaunchedEffect(Unit) { isPlaying.value = MediaPlayerController.instance().isPlaying() }

    // Keyed on both counts, so each tick from the player listener recomputes the slider and
    // labels.
    LaunchedEffect(totalDurationInt.value, curDurationInt.value) {
        // Nothing is written while either count is zero, so the labels keep showing "00:00" until
        // real values arrive.
        updateProgressState(totalDurationInt.value, curDurationInt.value) { progress, total, cur ->
            totalDuration.value = total
            curDuration.value = cur
            playProgress.value = progress
        }
    }

    // 缓存
    DisposableEffect(Unit) {
        // The restore runs in a coroutine, so the stored values may land after the first frame has
        // drawn with zeros.
        restoreMusicProgress(music, scope) { total, cur ->
            totalDurationInt.value = total
            curDurationInt.value = cur
        }
        // Only one entry is kept under this key, overwritten on every disposal, so only the most
        // recently closed track can be resumed.
        onDispose {
            DatasStorage.setData(
                "MusicPanel", "musicPlayInfo",
                hashMapOf(
                    "music_id" to music.id,
                    "total_duration" to totalDurationInt.value,
                    "current_duration" to curDurationInt.value
                )
            )
        }
    }

    // 查询收藏状态并注册播放监听
    OnLaunch {
        // The listener object is held in remembered state so that the same instance added here is
        // the one removed on disposal below.
        collected.value = MusicManager.queryCertainCollectMusic(music.id)
        MediaPlayerController.instance().addListener(mediaPlayerPanelListener.value)
    }

    // Without this removal the player would keep calling a listener that writes into the state of
    // a panel that has left the composition.
    DisposableEffect(Unit) { onDispose { MediaPlayerController.instance().removeListener(mediaPlayerPanelListener.value) } }

    // Resetting to 0 at the end is what lets the same button work twice in a row. Without it, a
    // second play tap would write 4 over 4, the key would not change, and the effect would not
    // rerun.
    LaunchedEffect(action.value) {
        if (action.value > 0) {
            // The arguments are snapshots taken when the effect launches. For a seek,
            // `playProgress` already holds the fraction the slider was dragged to.
            executeAction(action.value, collected.value, music, totalDurationInt.value, playProgress.value, scope, outAction) { newCollected ->
                collected.value = newCollected
            }
        }
        action.value = 0
    }

    // UI
    Box(
        Modifier.fillMaxSize()
            .hoverable(remember { MutableInteractionSource() })
            .focusable(true, remember { MutableInteractionSource() }),
        contentAlignment = Alignment.BottomStart
    ) {
        // The weighted empty box takes all leftover height, which pushes the styled panel to the
        // bottom of the screen.
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // 空白区域，点击时回调 1
            Box(
                Modifier.fillMaxWidth().weight(1f)
                    .noIndicationClickable { outAction(1) }
            )

            // 主布局
            Box(
                Modifier
                    .background(arrayListOf(Color(0xFF1D1D13), Color(0xFF0D100F)), RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        Modifier
                            .background(arrayListOf(Color(0xFF1D1D13), Color(0xFF0D100F)), RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                            .padding(top = 20.dp, start = 15.dp, end = 15.dp, bottom = 12.dp),
                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                    ) {
                        // The mute check happens inside `PlayControlArea`, so action 4 is only set
                        // when playback is allowed.
                        PlayControlArea(isPlaying.value, angle, animatable) { action.value = 4 }
                        5.dp.WidthSpace()
                        MusicInfoArea(
                            music = music, collected = collected.value, playProgress = playProgress.value, isPlaying = isPlaying.value,
                            curDuration = curDuration.value, totalDuration = totalDuration.value,
                            onActionChange = { action.value = it },
                            onProgressUpdate = { playProgress.value = it }
                        )
                    }
                    13.dp.HeightSpace()
                    // The use button only sets code 5; the network request and its result handling
                    // live in `executeAction`.
                    UseMusicButton { action.value = 5 }
                }
            }
        }
    }
}

/**
 * Worked example: total 200000 and current 50000 give progress 0.25, total "03:20" and current
 * "00:50".
 */
private fun updateProgressState(totalDurationInt: Int, curDurationInt: Int, onUpdate: (Float, String, String) -> Unit) {
    if (totalDurationInt > 0 && curDurationInt > 0) {
        // `coerceIn` keeps the slider within 0..1 even if the current position reports past the
        // total.
        val progress = (curDurationInt.toFloat() / totalDurationInt).coerceIn(0f, 1f)
        onUpdate(progress, convertToDuration(totalDurationInt), convertToDuration(curDurationInt))
    }
}

/**
 * The stored values are applied only when the stored id is a String equal to this track's id and
 * both stored durations are positive.
 */
private fun restoreMusicProgress(music: Music, scope: CoroutineScope, onUpdate: (Int, Int) -> Unit) {
    scope.launch {
        val data = DatasStorage.getData("MusicPanel", "musicPlayInfo") as HashMap<*, *>?
        if (data != null && data["music_id"] is String && data["music_id"] == music.id) {
            // A stored value that is missing or not an Int becomes 0, and that blocks the restore
            // on the next line.
            val total = (data["total_duration"] as? Int) ?: 0
            val cur = (data["current_duration"] as? Int) ?: 0
            if (total > 0 && cur > 0) onUpdate(total, cur)
        }
    }
}

@Composable
private fun PlayControlArea(isPlaying: Boolean, angle: Float, animatable: Animatable<Float, AnimationVector1D>, onPlayClick: () -> Unit) {
    // When the stored `KV_MEDIA_PLAYER_MUTE` flag is true (it defaults to false), the tap opens
    // the mute dialog instead of toggling playback.
    Box(Modifier.size(60.dp, 65.dp).noIndicationClickable {
        if (readBoolean("KV_MEDIA_PLAYER_MUTE", false)) showMuteAlert() else onPlayClick()
    }, contentAlignment = Alignment.TopStart) {
        ResImage(
            Res.drawable.ic_meet_music_play, Modifier.size(60.dp).align(Alignment.CenterStart).graphicsLayer {
                // Paused discs take their angle from `animatable`, and playing discs take it from
                // the endless `angle` transition.
                rotationZ = if (!isPlaying) animatable.value else angle
            })
        ResImage(
            Res.drawable.ic_meet_music_play_pin,
            Modifier.size(14.dp, 34.dp).graphicsLayer { rotationZ = if (isPlaying) 30f else 0f }.align(Alignment.TopEnd)
        )
        // This overlay is drawn only while not playing.
        if (!isPlaying) ResImage(Res.drawable.ic_music_pause, Modifier.size(23.dp).align(Alignment.Center))
    }
}

@Composable
private fun MusicInfoArea(
    music: Music, collected: Boolean, playProgress: Float, isPlaying: Boolean,
    curDuration: String, totalDuration: String, onActionChange: (Int) -> Unit, onProgressUpdate: (Float) -> Unit
) {
    // Slider drags update `playProgress` on every move through `onProgressUpdate`. Releasing the
    // slider sends action 3, which seeks to the fraction held at that moment.
    Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(Modifier.fillMaxWidth().padding(start = 7.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            MusicTitleSection(music)
            13.dp.WidthSpace()
            // Collect goes through action 2, but report navigates straight to `ReportPage` with
            // the track id.
            ActionButtons(collected, { onActionChange(2) }, { navigate(ReportPage(musicId = music.id)) })
        }
        11.dp.HeightSpace()
        MusicSlider(
            playProgress, isPlaying, Modifier.fillMaxWidth().height(18.dp),
            onValueChangeFinished = { onActionChange(3) },
            onValueChange = onProgressUpdate
        )
        5.dp.HeightSpace()
        TimeAndStateRow(music, curDuration, totalDuration)
    }
}

@Composable
private fun RowScope.MusicTitleSection(music: Music) {
    // `weight(1f)` gives the text column all the row width left after the icons, and
    // `basicMarquee` scrolls names that are too long for it.
    Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(music.name, Modifier.fillMaxWidth().basicMarquee(), color = Color(0xFFD8D8D8), fontSize = 14.sp)
        8.dp.HeightSpace()
        Text(stringResource(Res.string.meet_music_uploader_is, music.author), Modifier.fillMaxWidth().basicMarquee(), color = Color(0x66FFFFFF), fontSize = 12.sp)
    }
}

@Composable
private fun ActionButtons(collected: Boolean, onCollectClick: () -> Unit, onReportClick: () -> Unit) {
    // The icon follows the `collected` flag passed in by the panel, which `executeAction` flips
    // after each toggle.
    val collectedRes = if (collected) Res.drawable.ic_music_collected else Res.drawable.ic_music_un_collect
    ResImage(collectedRes, Modifier.size(18.dp).noIndicationClickable { onCollectClick() })
    14.dp.WidthSpace()
    ResImage(Res.drawable.ic_report_music, Modifier.size(18.dp).noIndicationClickable { onReportClick() })
}

@Composable
private fun TimeAndStateRow(music: Music, curDuration: String, totalDuration: String) {
    Row(
        Modifier.fillMaxWidth().padding(start = 7.dp, end = 7.dp),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
    ) {
        // The used count is converted to a string before it is formatted into the resource text.
        Text(stringResource(Res.string.meet_music_how_many_used, music.usedCount.toString()), color = color666, fontSize = 9.sp)
        Text("$curDuration/$totalDuration", color = color666, fontSize = 9.sp)
    }
}

@Composable
private fun UseMusicButton(onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth().padding(start = 15.dp, end = 15.dp, bottom = 12.dp), contentAlignment = Alignment.TopStart) {
        // The whole 42 dp pill is the tap target, and its 21 dp corner radius makes the ends fully
        // round.
        Box(Modifier.fillMaxWidth().height(42.dp).noIndicationClickable { onClick() }.background(Color(0x33FFFFFF), RoundedCornerShape(21.dp)), contentAlignment = Alignment.Center) {
            Text(stringResource(Res.string.meet_music_i_want_use), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Dispatches one code set by the UI: 2 toggles collection, 3 seeks, 4 toggles play or pause, and 5
 * requests to use the track. Any other code does nothing.
 */
private fun executeAction(
    action: Int, collected: Boolean, music: Music, totalDurationInt: Int,
    playProgress: Float, scope: CoroutineScope, outAction: (Int) -> Unit, onCollectedUpdate: (Boolean) -> Unit
) {
    when (action) {
        2 -> { // 收藏/取消收藏
            // The branch follows the snapshot of `collected`, and a null url is stored as an empty
            // string.
            if (collected) MusicManager.removeCollectMusic(music.id)
            else MusicManager.insertCollectMusic(music.id, music.name, music.author, music.url ?: "", music.duration)
            // The flag is flipped right after the call, and the call's outcome is not checked.
            onCollectedUpdate(!collected)
        }
        3 -> { // 进度条拖动
            // The target is total times fraction in milliseconds; for example, 200000 × 0.4 seeks
            // to 80000. The seek is skipped while the total is still 0.
            if (totalDurationInt > 0) MediaPlayerController.instance().seekTo((totalDurationInt * playProgress).toLong())
        }
        4 -> { // 播放/暂停
            when {
                // The branch is decided by the player's own state rather than the panel's
                // `isPlaying` state.
                MediaPlayerController.instance().isPlaying() -> {
                    MediaPlayerController.instance().pause()
                    outAction(2)
                }
                else -> {
                    // Starting playback reports 3 to the caller, and pausing on the branch above
                    // reports 2.
                    MediaPlayerController.instance().start()
                    outAction(3)
                }
            }
        }
        5 -> { // 使用音乐
            // The network call runs on the IO dispatcher, and its result is handled back on Main.
            scope.launch(Dispatchers.IO) {
                val result = UserApi.updateMusic(music.id)
                withContext(Dispatchers.Main) {
                    // On success the caller gets code 0; on failure the track is stored in
                    // `useMusic` instead.
                    if (result) outAction(0) else useMusic = music
                }
            }
        }
    }
}

/**
 * OK navigates to `MusicSettingPage`, and the cancel button has no handler here.
 */
private fun showMuteAlert() {
    showAlertDialog(
        title = null, message = Res.string.meet_music_play_failed_with_mute_set,
        okText = Res.string.meet_music_close_mute,
        onOkClick = { _ -> navigate(MusicSettingPage()) },
        cancelText = Res.string.common_cancel
    )
}

/**
 * 时长计算
 */
fun convertToDuration(duration: Int): String {
    // Converts milliseconds to mm:ss, truncating partial seconds. For example, 125999 becomes 125
    // seconds, which is "02:05". Minutes are not capped, so 3600000 becomes "60:00". Zero or
    // negative input returns "00:00".
    if (duration > 0) {
        val totalSecond = duration / 1000
        val minute = totalSecond / 60
        val second = totalSecond % 60
        val minuteStr = if (minute < 10) "0$minute" else "$minute"
        val secondStr = if (second < 10) "0$second" else "$second"
        return "$minuteStr:$secondStr"
    }
    return "00:00"
}
