/*
 * Builds the screen for listening to and judging queued music uploads, plus the view model that
 * pages them in from UserApi eight at a time. The Model holds the item list, page token, playback
 * speed and player listener. VerifyMusic owns the play index, the play flag and the live position,
 * and its local play() drives the shared MediaPlayerController, moving on to the next item when
 * one completes. Each row shows progress from either the live position or the item's stored
 * position, and shows fail and pass buttons only once the item is fully heard. Those buttons call
 * the remove helpers, which report a status and drop the row. The next-page button loads more only
 * once the list is empty.
 */
package business.me.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.me.verify.model.AuditBean
import business.me.verify.model.VerifyMusicBean
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.audioplayer.MediaPlayerListener
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.check_fail
import and.composeapp.generated.resources.check_pass
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.fast_speed
import and.composeapp.generated.resources.me_verifymusic_listening
import and.composeapp.generated.resources.me_verifymusic_next_page
import and.composeapp.generated.resources.me_verifymusic_no_more_music
import and.composeapp.generated.resources.me_verifymusic_uploader
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.verify_music_pause
import and.composeapp.generated.resources.verify_music_play
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.me.formatDuration
import kotlin.math.max
import library.audioplayer.MediaPlayerController
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.extension.toFloatSafe
import library.extension.toIntSafe
import library.widget.CustomProgressBar
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.pop

/**
 * Route entry for the screen. Content renders VerifyMusic with its default view model.
 */
class VerifyMusicPage : RouteScreen() {
    companion object {
        const val ROUTE = "verifyMusicPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() = VerifyMusic()

    /**
     * Creating a Model starts a page request, because its init calls loadData.
     */
    class Model : ViewModel() {
        // Items awaiting a decision, appended page by page. Rows index into this list directly, so
        // a removal shifts the indexes of later rows.
        val verifyProfileBean = mutableStateListOf<AuditBean>()
        // Null until a page arrives. orEmpty turns a null token into an empty string for the
        // request.
        var pageToken by mutableStateOf<String?>(null)
        // Playback rate, cycled through 1, 1.5 and 2 by the speed control and applied in each
        // listener's onReady.
        var speed by mutableStateOf(1f)
        // Listener of the item last prepared. It is kept so the disposable can detach it from the
        // player.
        var listener: MediaPlayerListener? = null
        // Plain flag, not Compose state. It blocks overlapping loads and is reset when the
        // launched job completes, whether it succeeds, fails or is cancelled.
        private var loading = false

        // Waits delay milliseconds on the IO dispatcher, asks for up to 8 items with the current
        // token, then appends them and stores the next token. A call made while a load is running
        // returns at once, so repeated taps add nothing.
        fun loadData(delay: Long = 0) {
            if (loading) return
            loading = true
            viewModelScope.launch(Dispatchers.IO) {
                delay(delay)
                // A null response or null data leaves both the list and the token unchanged.
                UserApi.getVerifyMusic(pageToken.orEmpty(), 8)?.apply {
                    (data as VerifyMusicBean?)?.let {
                        // Each item is joined to its voice by biz_id, and that voice to its
                        // account by account_id. A missing map or key leaves the field null, and
                        // the rows then render blank text.
                        it.items?.forEach { bean ->
                            bean.voice = it.voiceMap?.get(bean.biz_id)
                            bean.voice?.account = it.accountMap?.get(bean.voice?.account_id)
                        }
                        // addAll appends, so rows already shown keep their indexes.
                        verifyProfileBean.addAll(it.items ?: arrayListOf())
                        // A null nextPageToken sets pageToken back to null.
                        pageToken = it.nextPageToken
                    }
                }
            }.invokeOnCompletion { loading = false }
        }

        init {
            // The first load waits 300 ms. Later loads from the next-page button pass no delay.
            loadData(300)
        }
    }
}

/**
 * Preview that builds a Model directly, so its init also starts a load.
 */
@Composable
private fun VerifyMusicPreview() {
    VerifyMusic(VerifyMusicPage.Model())
}

/**
 * The default Model comes from viewModel, so the list and token survive recomposition.
 */
@Composable
fun VerifyMusic(model: VerifyMusicPage.Model = viewModel { VerifyMusicPage.Model() }) {
    // Keyed on Unit, so it pauses a running player once, when the screen leaves composition. The
    // player is not released here.
    DisposableEffect(Unit) {
        onDispose {
            if (MediaPlayerController.instance().isPlaying()) {
                MediaPlayerController.instance().pause()
            }
        }
    }

    // Index of the item being played. It can reach size after the last item, or drop to -1 after
    // removals. The bounds check in play() ignores both cases.
    var playIndex by rememberSaveableMutableStateOf(0)
    var isPlaying by rememberSaveableMutableStateOf(false)
    // Position of the playing item in whole seconds. onPlayProgress fills it and completion resets
    // it to 0.
    var current by rememberSaveableMutableStateOf(0)

    // Plays the item at playIndex and moves on to the next one when it completes
    fun play() {
        // Reads isPlaying after the caller has set it. If true, it starts the item only when the
        // player is idle. If false, it pauses a running player. An out-of-range index does
        // neither.
        if (playIndex >= 0 && playIndex < model.verifyProfileBean.size) {
            if (isPlaying) {
                if (!MediaPlayerController.instance().isPlaying()) {
                    val auditBean = model.verifyProfileBean[playIndex]
                    // A new listener is made for each prepare and captures this auditBean.
                    // Progress and completion therefore write to the item that was started, even
                    // if the list changes meanwhile.
                    model.listener = object : MediaPlayerListener {
                        override fun onReady() {
                            // Applies the model's speed at start, so a change made while the
                            // player is idle reaches the next item.
                            MediaPlayerController.instance().setSpeed(model.speed)
                        }

                        override fun onAudioCompleted() {
                            // Marks the item as fully heard. A voice_duration of 65400 ms gives
                            // 65, which equals the header's 65400 / 1000, so the decision buttons
                            // appear.
                            auditBean.current = (auditBean.voice?.voice_duration?.toInt() ?: 0) / 1000
                            // playIndex moves on while isPlaying stays true, so the recursive
                            // play() starts the next item. Past the last item the bounds check
                            // stops playback and isPlaying is reset.
                            playIndex += 1
                            current = 0
                            if (playIndex >= model.verifyProfileBean.size) isPlaying = false
                            play()
                        }

                        override fun onPlayProgress(curPos: Int, totalDuration: Int) {
                            // curPos is in milliseconds, so 12750 becomes 12. The copy on the bean
                            // keeps this position once another item starts playing.
                            current = curPos / 1000
                            auditBean.current = current
                        }

                        override fun onError() {}

                        override fun onStatus(status: Int) {}
                    }
                    // Tapping play after a pause issues a new prepare with a fresh listener for
                    // the same item, rather than a resume call.
                    MediaPlayerController.instance().prepare(
                        model.verifyProfileBean[playIndex].voice?.voice_url ?: "",
                        model.listener
                    )
                }
            } else if (MediaPlayerController.instance().isPlaying()) {
                MediaPlayerController.instance().pause()
            }
        }
    }

    Column(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxSize()
            .background(backgroundColor)
            .navigationBarsPadding()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            PageHeader()
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cycles 1, 1.5, 2, then back to 1. A running player gets the new rate now; an
                // idle one gets it on its next onReady.
                SpeedControl(model.speed) {
                    model.speed = if (model.speed == 2f) 1f else model.speed + 0.5f
                    if (MediaPlayerController.instance().isPlaying()) {
                        MediaPlayerController.instance().setSpeed(model.speed)
                    }
                }
                // The flag is flipped before play(), so play() acts on the new state.
                PlayPauseButton(isPlaying) {
                    isPlaying = !isPlaying
                    play()
                }
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            if (model.verifyProfileBean.isEmpty()) {
                EmptyStatePlaceholder()
            } else {
                // The bottom padding keeps the last row clear of the next-page bar, which is drawn
                // over this Box's bottom edge.
                LazyColumn(modifier = Modifier.fillMaxSize().padding(bottom = 72.dp)) {
                    // Each row gets the live position and playIndex. A row's removal callback
                    // writes playIndex back here.
                    items(model.verifyProfileBean.size) { idx ->
                        MusicItem(idx, current, model, playIndex) { playIndex = it }
                    }
                }
            }
            // Enabled only when no items remain, so a new page is fetched only after every shown
            // item has been decided.
            NextPageButton(model, model.verifyProfileBean.isEmpty())
        }
    }
}

/**
 * The back arrow calls pop, and the title is centred across the full header width.
 */
@Composable
private fun BoxScope.PageHeader() {
    ResImage(
        res = Res.drawable.navigate_back,
        modifier = Modifier
            .padding(10.dp)
            .size(24.dp)
            .align(Alignment.CenterStart)
            .noIndicationClickable(onClick = ::pop)
    )
    Text(
        text = stringResource(Res.string.me_verifymusic_listening),
        modifier = Modifier.align(Alignment.Center),
        color = darkTextColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Shows the rate through format, so 2f reads "2x" and 1.5f reads "1.5x". The whole pill is the tap
 * target.
 */
@Composable
private fun SpeedControl(speed: Float, onSpeedChange: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(end = 15.dp)
            .background(backgroundColor, RoundedCornerShape(10.dp))
            .padding(start = 6.dp, top = 3.dp, end = 9.dp, bottom = 3.dp)
            .noIndicationClickable { onSpeedChange() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.fast_speed,
            modifier = Modifier.padding(end = 4.dp).size(10.dp, 9.dp)
        )
        Text(
            text = format(speed) + "x",
            color = darkTextColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Shows the play icon while idle and the pause icon while isPlaying is true.
 */
@Composable
private fun PlayPauseButton(isPlaying: Boolean, onPlayPause: () -> Unit) {
    ResImage(
        res = if (!isPlaying) Res.drawable.verify_music_play else Res.drawable.verify_music_pause,
        modifier = Modifier
            .padding(end = 15.dp)
            .size(24.dp)
            .noIndicationClickable { onPlayPause() }
    )
}

/**
 * Shown instead of the list when no items are loaded.
 */
@Composable
private fun EmptyStatePlaceholder() {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                res = Res.drawable.empty_place_holder,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .size(113.dp, 78.dp)
            )
            Text(
                text = stringResource(Res.string.me_verifymusic_no_more_music),
                color = lightTextColor,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Progress and times in a row are whole seconds. The playing row shows the live current; every
 * other row shows the position stored on its bean.
 */
@Composable
private fun MusicItem(
    idx: Int,
    current: Int,
    model: VerifyMusicPage.Model,
    playIndex: Int,
    onUpdatePlayIndex: (Int) -> Unit
) {
    // Saved flags that block a second tap while a request is in flight. The state objects
    // themselves are passed to the helpers, which clear them on the main thread.
    val clickFailState = rememberSaveable { mutableStateOf(false) }
    var clickFail by clickFailState
    val clickSuccessState = rememberSaveable { mutableStateOf(false) }
    var clickSuccess by clickSuccessState
    val bean = model.verifyProfileBean[idx]
    fun displayCurrent(): Int = if (idx == playIndex) current else bean.current
    // A row whose position is 0 gets a grey background; a row that has been heard turns white.
    Column(
        modifier = Modifier
            .padding(start = 12.dp, top = 12.dp, end = 12.dp)
            .fillMaxWidth()
            .background(
                if (displayCurrent() == 0) Color(0xFFFAFAFA) else Color.White,
                RoundedCornerShape(6.dp)
            )
            .padding(start = 12.dp, top = 15.dp, end = 15.dp, bottom = 15.dp)
    ) {
        MusicItemHeader(displayCurrent(), bean, clickFail, onFailClick = {
            if (!clickFail) {
                clickFail = true
                // The flag is cleared only after removeFailedMusicItem returns, so taps made while the
                // request is pending are dropped.
                model.viewModelScope.launch(Dispatchers.IO) {
                    // playIndex here is the value captured when this row last composed.
                    removeFailedMusicItem(model, bean, onUpdatePlayIndex, playIndex, clickFailState)
                    clickFail = false
                }
            }
        }, clickSuccess, onSuccessClick = {
            if (!clickSuccess) {
                clickSuccess = true
                model.viewModelScope.launch(Dispatchers.IO) {
                    // removeSuccessMusicItem runs off the main thread, and clickSuccess stays set until it
                    // returns.
                    removeSuccessMusicItem(model, bean, onUpdatePlayIndex, playIndex, clickSuccessState)
                    clickSuccess = false
                }
            }
        })
        Text(
            text = stringResource(Res.string.me_verifymusic_uploader, bean.voice?.account?.name ?: ""),
            color = lightTextColor,
            fontSize = 13.sp
        )
        CustomProgressBar(
            progress = displayCurrent() * 1f / max((bean.voice?.voice_duration?.toInt() ?: 0) / 1000, 1),
            backgroundColor = Color(0x26000000),
            progressColors = listOf(Color(0xFFF19F15)),
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 5.dp).height(4.dp)
        )
        // Elapsed time goes on the left and the total on the right, both in seconds.
        ProgressTime(displayCurrent(), (bean.voice?.voice_duration?.toInt() ?: 0) / 1000)
    }
}

@Composable
private fun MusicItemHeader(
    current: Int,
    bean: AuditBean,
    clickFail: Boolean,
    onFailClick: () -> Unit,
    clickSuccess: Boolean,
    onSuccessClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = bean.voice?.music?.songName ?: "",
            modifier = Modifier.weight(1f).padding(end = 15.dp),
            color = darkTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        // The buttons appear only when the shown position equals the duration in whole seconds,
        // which onAudioCompleted sets. An item with no duration counts as 0, so its buttons show
        // while its position is 0.
        if (current == (bean.voice?.voice_duration?.toInt() ?: 0) / 1000) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ResImage(
                    res = Res.drawable.check_fail,
                    modifier = Modifier.padding(end = 18.dp)
                        .size(16.dp).noIndicationClickable(onClick = { onFailClick() }),
                    colorFilter = if (clickFail) null else ColorFilter.tint(middleTextColor)
                )
                ResImage(
                    res = Res.drawable.check_pass,
                    modifier = Modifier.size(16.dp).noIndicationClickable(onClick = { onSuccessClick() }),
                    colorFilter = if (clickSuccess) null else ColorFilter.tint(middleTextColor)
                )
            }
        }
    }
}

/**
 * Both values are seconds formatted by formatDuration.
 */
@Composable
private fun ProgressTime(current: Int, totalDuration: Int) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = formatDuration(current),
            color = middleTextColor,
            fontSize = 9.sp
        )
        Text(
            text = formatDuration(totalDuration),
            modifier = Modifier.align(Alignment.CenterEnd),
            color = middleTextColor,
            fontSize = 9.sp
        )
    }
}

/**
 * isEnable also switches the background, gradient and text colour to a grey look while items
 * remain.
 */
@Composable
private fun BoxScope.NextPageButton(model: VerifyMusicPage.Model, isEnable: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomStart)
            .background(if (isEnable) Color.White else backgroundColor)
    ) {
        Text(
            text = stringResource(Res.string.me_verifymusic_next_page),
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        if (isEnable) appButtonColors else listOf(Color(0xFFECECEC), Color(0xFFECECEC))
                    )
                )
                .padding(vertical = 12.dp)
                .noIndicationClickable { if (isEnable) model.loadData() },
            color = if (isEnable) Color.White else lightTextColor,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Drops a zero fraction when the value survives the toIntSafe and toFloatSafe round trip
 * unchanged. For example, 2f gives "2" and 1.5f gives "1.5".
 */
fun format(number: Float): String {
    if (number == number.toIntSafe(0).toFloatSafe(0f)) {
        return number.toIntSafe(0).toString()
    }
    return number.toString()
}
