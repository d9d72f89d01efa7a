/*
 * Renders a music picker used both as a standalone route and inside a guided flow. ChooseMusicPage
 * opens EditMusicPageContent with no guide info, so it shows a header. Callers that pass a guide
 * list get an Indicator and a GuideFoot action instead. Three pager tabs each host a paged Polymer
 * list of Music rows: tapping a row selects it, a long press opens a copy/report popup, and the
 * row buttons play or collect. With a roomId the page drives VoiceRoomManager playback through the
 * shared roomMusics list and shows a player bar. The top-level currentMusic and paused mirror the
 * local playback state.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.collect
import and.composeapp.generated.resources.common_menu_report
import and.composeapp.generated.resources.ic_copy_music_name
import and.composeapp.generated.resources.ic_report_music
import and.composeapp.generated.resources.ic_report_music_arrow_down
import and.composeapp.generated.resources.ic_side
import and.composeapp.generated.resources.item_pause
import and.composeapp.generated.resources.item_play
import and.composeapp.generated.resources.me_edit_music_collection
import and.composeapp.generated.resources.me_edit_music_copy_song
import and.composeapp.generated.resources.me_edit_music_total
import and.composeapp.generated.resources.me_edit_music_use
import and.composeapp.generated.resources.me_edit_music_used
import and.composeapp.generated.resources.music_previous
import and.composeapp.generated.resources.not_collect
import and.composeapp.generated.resources.play_in_order
import and.composeapp.generated.resources.random_name
import and.composeapp.generated.resources.room_music
import and.composeapp.generated.resources.upload
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import business.common.RegisterBackPressed
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.Music
import business.model.singleton.MusicManager
import business.report.ReportPage
import kotlin.math.max
import kotlinx.coroutines.launch
import library.extension.JsonSaver
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.polymer.Polymer
import library.polymer.rememberPolymerState
import library.widget.AddButton
import library.widget.CustomProgressBar
import library.widget.RowVertical
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.themeColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.toast
import platform.widget.NetImage
import and.composeapp.generated.resources.ic_pre_search
import and.composeapp.generated.resources.me_edit_music_my_melody
import and.composeapp.generated.resources.me_edit_music_search
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import library.widget.backgroundColor
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.me_edit_music_cant_play_with_mute_tip
import and.composeapp.generated.resources.me_edit_music_toggle_mute
import androidx.compose.foundation.pager.PagerState
import business.home.MusicSettingPage
import library.audioplayer.MediaPlayerController
import library.widget.dialog.showAlertDialog
import org.jetbrains.compose.resources.getString
import platform.util.readBoolean
import platform.pop

/**
 * musicId seeds the highlighted selection, and a non-empty roomId switches the whole page into
 * voice-room mode.
 */
class ChooseMusicPage(private val musicId: String, private val roomId: String? = null) :
    RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Passing null guide info and index 0 makes the page show PageHeader. GuideFoot's first
        // argument then traces to (null?.size ?: 0) == 0, which is true.
        EditMusicPageContent(null, 0, musicId, roomId)
    }

    companion object {
        const val ROUTE = "chooseMusicPage"
    }
}

/**
 * Playlist for room playback, kept at top level so it outlives the page. This file only reads it,
 * and playNext and playPrevious return early while it is empty.
 */
val roomMusics: MutableList<Music> = mutableListOf()

/**
 * Last music started from this page, or null after the row button pauses it. Each page seeds its
 * playingMusic from this value and writes back every change.
 */
var currentMusic: Music? = null

/**
 * Written together with isPaused so that a recreated page starts with the same play/pause icon in
 * the player bar.
 */
var paused: Boolean = false

/**
 * A non-null currentGuideInfo selects guide mode, and a non-empty roomId selects room mode
 * everywhere below. onNextStep reaches only the Indicator's next callback and the footer's save.
 */
@Composable
fun EditMusicPageContent(
    currentGuideInfo: List<Int>?,
    index: Int,
    musicId: String,
    roomId: String? = null,
    onNextStep: (() -> Unit)? = null
) {
    // Scope tied to this composition, so the tab animations and the footer's save coroutine are
    // cancelled when the page leaves composition.
    val scope = rememberCoroutineScope()
    // Set to true by the first row tap and never reset here. It is passed to GuideFoot.
    var musicSelected by rememberSaveable { mutableStateOf(false) }
    // Kept as a state object as well as a delegate so that updateAndSaveChosenMusic can be given
    // the holder itself and read or write it.
    val selectedMusicIdState = rememberSaveable { mutableStateOf(musicId) }
    var selectedMusicId by selectedMusicIdState
    // JsonSaver lets the Music object survive saved-state restoration. It starts as an empty
    // Music() until a row is tapped.
    val selectedMusicState = rememberSaveable(stateSaver = JsonSaver<Music>()) { mutableStateOf(Music()) }
    var selectedMusic by selectedMusicState
    // Seeded from the top-level currentMusic, so reopening the page marks the track that is
    // already playing.
    var playingMusic by rememberSaveable(stateSaver = JsonSaver<Music?>()) { mutableStateOf(currentMusic) }
    var isPaused by rememberSaveableMutableStateOf(paused)
    val musicUsedState = rememberSaveable { mutableStateOf(false) }
    var musicUsed by musicUsedState
    // Filled by the room progress listener and divided by duration × 1000 to drive the progress
    // bar.
    var progress by rememberSaveableMutableStateOf(0L)

    // 播放模式：0 顺序播放，1 随机播放
    var playMode by rememberSaveableMutableStateOf(0)

    // Keyboard height in pixels. The outer Column converts it to dp by dividing by density, so 900
    // px at density 3 becomes 300 dp of bottom padding.
    val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)

    fun back() {
        pop()
    }

    // Ordered mode steps to the index after the playing track and wraps with modulo: with 4 tracks
    // and the current one at index 3, (3 + 1) % 4 = 0. If no track matches, indexOfFirst returns
    // -1 and index 0 plays. Random mode may pick the same track again.
    fun playNext() {
        if (roomMusics.isEmpty()) return
        val next = if (playMode == 0) {
            val current = roomMusics.indexOfFirst { it.id == playingMusic?.id }
            roomMusics[(current + 1) % roomMusics.size]
        } else {
            roomMusics.random()
        }
        // The local and top-level copies are updated together and both pause flags are cleared, so
        // the bar and any later page agree that playback is running. With a null url the state
        // still changes, but no play call is made.
        playingMusic = next
        currentMusic = next
        isPaused = false
        paused = false
        next.url?.let { VoiceRoomManager.playMusic(it) }
    }

    fun playPrevious() {
        if (roomMusics.isEmpty()) return
        val previous = if (playMode == 0) {
            val current = roomMusics.indexOfFirst { it.id == playingMusic?.id }
            // Adding size before the modulo keeps the index non-negative: with 4 tracks at index
            // 0, (0 - 1 + 4) % 4 = 3, the last track.
            roomMusics[(current - 1 + roomMusics.size) % roomMusics.size]
        } else {
            roomMusics.random()
        }
        playingMusic = previous
        currentMusic = previous
        isPaused = false
        paused = false
        previous.url?.let { VoiceRoomManager.playMusic(it) }
    }

    // System back pops the page the same way the header's back icon does.
    RegisterBackPressed {
        back()
        true
    }

    // Keyed on Unit, so the listeners are registered once each time the page enters composition,
    // and only in room mode. On disposal they are replaced with empty lambdas so VoiceRoomManager
    // stops calling into this page.
    DisposableEffect(Unit) {
        // 语音房间中播放结束时自动切到下一首，并同步播放进度
        if (!roomId.isNullOrEmpty()) {
            VoiceRoomManager.setListener({
                playNext()
            }, {
                // The second listener receives playback progress and stores it for the player bar.
                progress = it
            })
        }
        onDispose {
            if (!roomId.isNullOrEmpty()) {
                VoiceRoomManager.setListener({}, {})
            }
        }
    }

    // Bottom padding follows the keyboard height before the navigation-bar padding is added, so
    // the footer or player bar stays above both.
    Column(
        modifier = Modifier
            .padding(bottom = (imeBottom / LocalDensity.current.density).dp)
            .navigationBarsPadding()
    ) {
        // With guide info, the Indicator's callbacks go back or move to the next step. The two
        // branches are exclusive, so exactly one of Indicator or PageHeader appears.
        currentGuideInfo?.let {
            Indicator(index, it, { back() }, { onNextStep?.invoke() })
        }
        if (currentGuideInfo == null) {
            PageHeader(roomId) {
                back()
            }
        }
        // The search text survives recreation. collectionChanged uses plain remember, so it starts
        // false again after recreation.
        val searchTextState = rememberSaveable { mutableStateOf("") }
        var searchText by searchTextState
        val collectionChangedState = remember { mutableStateOf(false) }
        var collectionChanged by collectionChangedState

        // Each accepted edit updates searchText, which restarts every page's LaunchedEffect keyed
        // on it.
        SearchBox(searchText) { searchText = it }

        // Order matters here. Index 1 is the collection or room-music tab, which the reload below
        // checks by page number, and the pager's page count is this list's size, 3.
        val musicTabTitles = mutableListOf(
            stringResource(Res.string.me_edit_music_total),
            stringResource(if (!roomId.isNullOrEmpty()) Res.string.room_music else Res.string.me_edit_music_collection),
            stringResource(Res.string.me_edit_music_used)
        )

        val pagerState = rememberPagerState {
            musicTabTitles.size
        }
        // Raw density factor, captured for the popup's pixel offset.
        val density = LocalDensity.current.density
        // The music whose row shows the long-press popup, or null when no row does. It is one
        // value for the whole page, so at most one popup is open.
        var showPopup by remember { mutableStateOf<Music?>(null) }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 17.dp)
        ) {
            // A tab click animates the pager on the composition scope. The pager's current page in
            // turn decides which tab is highlighted.
            PageTabHeaders(musicTabTitles, pagerState) {
                scope.launch { pagerState.animateScrollToPage(it) }
            }
            ResImage(
                Res.drawable.upload,
                Modifier
                    .padding(end = 15.dp)
                    .size(24.dp)
                    .align(Alignment.CenterEnd)
                    .noIndicationClickable {
                        // The upload icon opens UploadMusicPage on top of this page.
                        navigate(UploadMusicPage())
                    }
            )
        }
        // With three tabs, a beyondViewportPageCount of 3 keeps all pages composed. Each page
        // therefore keeps its polymer state, and the collection page still sees collectionChanged
        // while another tab is visible.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            beyondViewportPageCount = 3
        ) { page ->
            val polymerState = rememberPolymerState()
            // Each page has its own polymer state. onRequest passes the page index, the roomId and
            // the search state holder, so loadMusicPage can read the search text that is current
            // at request time.
            Polymer(
                modifier = Modifier.fillMaxSize(),
                polymerState = polymerState,
                onRequest = { pageNo, key ->
                    loadMusicPage(page, roomId, searchTextState, pageNo, key)
                }
            ) {
                register(Music::class) { music ->
                    Column(modifier = Modifier.pointerInput(Unit) {
                        // A long press marks this music for the popup. A tap only selects it and
                        // sets musicSelected; it does not start playback.
                        detectTapGestures(
                            onLongPress = { showPopup = music },
                            onTap = {
                                selectedMusicId = music.id
                                selectedMusic = music
                                musicSelected = true
                            }
                        )
                    }) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // In room mode no row is highlighted; otherwise the selected row gets
                            // the ic_side strip. The empty Box keeps the same 4 × 38 dp size so
                            // the titles stay aligned.
                            if (!roomId.isNullOrEmpty() || music.id != selectedMusicId) {
                                Box(
                                    modifier = Modifier.size(4.dp, 38.dp)
                                )
                            } else {
                                ResImage(
                                    Res.drawable.ic_side,
                                    Modifier.size(4.dp, 38.dp)
                                )
                            }
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 11.dp, vertical = 12.dp)
                                    .weight(1f)
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(
                                        music.name,
                                        color = if (!roomId.isNullOrEmpty() || music.id != selectedMusicId) darkTextColor else themeColor,
                                        fontSize = 14.sp
                                    )
                                    // The animated marker appears only on the row whose id matches
                                    // playingMusic.
                                    if (music.id == playingMusic?.id) {
                                        NetImage(
                                            Res.getUri("files/music_anim_yellow.webp"),
                                            Modifier
                                                .padding(start = 5.dp)
                                                .size(14.dp, 14.dp),
                                            repeatCount = -1
                                        )
                                    }
                                }
                                // The duration goes through formatDuration, so 125 s shows as
                                // 02:05.
                                Text(
                                    "${music.author} | ${formatDuration(music.duration)}",
                                    color = lightTextColor,
                                    fontSize = 10.sp,
                                    maxLines = 1
                                )
                            }
                            Row {
                                ResImage(
                                    if (playingMusic?.id == music.id) Res.drawable.item_pause else Res.drawable.item_play,
                                    Modifier
                                        .size(20.dp)
                                        .noIndicationClickable {
                                            // Tapping the button on the playing row pauses
                                            // VoiceRoomManager and clears playingMusic and
                                            // currentMusic. No row then shows as playing, and in
                                            // room mode the player bar disappears, since it needs
                                            // a non-null playingMusic.
                                            if (playingMusic?.id == music.id) {
                                                playingMusic = null
                                                currentMusic = null
                                                VoiceRoomManager.pauseMusic()
                                            } else {
                                                // Starting another row replaces the playing track
                                                // and clears both pause flags, as playNext does.
                                                playingMusic = music
                                                currentMusic = music
                                                isPaused = false
                                                paused = false
                                                music.url?.let { VoiceRoomManager.playMusic(it) }
                                            }
                                        }
                                )
                                // Per-row saved state that onCollectClick receives as a holder.
                                // Its value is overwritten from MusicManager each time the row
                                // recomposes.
                                val collectedState = rememberSaveable { mutableStateOf(false) }
                                var collected by collectedState
                                // Room mode queries the room's collection for this id; otherwise
                                // the user's own collection is queried.
                                collected = if (!roomId.isNullOrEmpty()) {
                                    MusicManager.queryCertainCollectMusicForRoom(roomId, music.id)
                                } else {
                                    MusicManager.queryCertainCollectMusic(music.id)
                                }
                                // The collection is updated in MusicManager first, and then the
                                // local flag is flipped. collectionChanged then makes the
                                // collection tab reload.
                                val onCollect: () -> Unit = {
                                    onCollectClick(roomId, music, collectedState, collectionChangedState)
                                }
                                // Room mode draws a circle with a minus bar when the music is
                                // collected and a plus when it is not. Outside a room the
                                // collect/not-collect icons are used. Both call the same
                                // onCollect.
                                if (!roomId.isNullOrEmpty()) {
                                    Box(
                                        modifier = Modifier
                                            .padding(horizontal = 15.dp)
                                            .size(20.dp)
                                            .border(1.dp, if (collected) lightTextColor else themeColor, CircleShape)
                                            .noIndicationClickable { onCollect() }
                                    ) {
                                        if (collected) {
                                            Box(
                                                Modifier
                                                    .align(Alignment.Center)
                                                    .size(10.dp, 1.5.dp)
                                                    .background(lightTextColor, RoundedCornerShape(1.5.dp))
                                            )
                                        } else {
                                            AddButton(1.5.dp, 10.dp, 1.5.dp, themeColor, Modifier.align(Alignment.Center))
                                        }
                                    }
                                } else {
                                    ResImage(
                                        if (collected) Res.drawable.collect else Res.drawable.not_collect,
                                        Modifier
                                            .padding(horizontal = 15.dp)
                                            .size(20.dp)
                                            .noIndicationClickable { onCollect() }
                                    )
                                }
                            }
                        }
                        // Half-dp divider under each row, inset 15 dp from the start.
                        HorizontalDivider(
                            Modifier
                                .padding(start = 15.dp)
                                .fillMaxWidth(),
                            0.5.dp,
                            dividerColor
                        )
                        // Only the row whose id matches showPopup composes the popup, so one long
                        // press produces one popup.
                        if (showPopup != null && music.id == showPopup?.id) {
                            val clipboardManager = LocalClipboardManager.current
                            Popup(
                                popupPositionProvider = object : PopupPositionProvider {
                                    // Centres the popup over the layout it is placed in and lifts
                                    // it 4 dp above, converting dp with density. Example: anchor
                                    // left 100, width 300, top 500, a popup of 200 × 120 and
                                    // density 3 give x = 100 + 50 = 150 and y = 500 - 120 - 12 =
                                    // 368.
                                    override fun calculatePosition(
                                        anchorBounds: IntRect,
                                        windowSize: IntSize,
                                        layoutDirection: LayoutDirection,
                                        popupContentSize: IntSize
                                    ): IntOffset {
                                        // 弹窗显示在条目上方居中
                                        return IntOffset(
                                            anchorBounds.left + (anchorBounds.width - popupContentSize.width) / 2,
                                            anchorBounds.top - popupContentSize.height - (4 * density).toInt()
                                        )
                                    }
                                },
                                onDismissRequest = { showPopup = null }
                            ) {
                                Column(
                                    modifier = Modifier.wrapContentSize(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // A grey 38 dp bar holds the copy and report actions side by
                                    // side, split by a half-dp line. The small arrow image under
                                    // the bar points at the row.
                                    Row(
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .height(38.dp)
                                            .background(Color(0xFFE9E9E9), RoundedCornerShape(4.dp))
                                    ) {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxHeight()
                                                .wrapContentWidth()
                                                .padding(horizontal = 12.dp)
                                                .background(Color.Transparent)
                                                .noIndicationClickable {
                                                    // Copies the song name to the clipboard, with an
                                                    // empty string if showPopup was already cleared,
                                                    // then closes the popup.
                                                    clipboardManager.setText(AnnotatedString(showPopup?.name ?: ""))
                                                    showPopup = null
                                                },
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            ResImage(Res.drawable.ic_copy_music_name, Modifier.size(14.dp))
                                            WidthSpace(5.dp)
                                            Text(
                                                stringResource(Res.string.me_edit_music_copy_song),
                                                color = darkTextColor,
                                                fontSize = 13.sp
                                            )
                                        }
                                        Spacer(
                                            Modifier
                                                .width(0.5.dp)
                                                .fillMaxHeight()
                                                .background(Color(0x0F000000))
                                        )
                                        Row(
                                            modifier = Modifier
                                                .fillMaxHeight()
                                                .wrapContentWidth()
                                                .padding(horizontal = 12.dp)
                                                .background(Color.Transparent)
                                                .noIndicationClickable {
                                                    // Opens ReportPage, passing the long-pressed music's
                                                    // id as musicId.
                                                    navigate(ReportPage("", "", musicId = showPopup?.id ?: ""))
                                                },
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            ResImage(Res.drawable.ic_report_music, Modifier.size(14.dp))
                                            WidthSpace(5.dp)
                                            Text(
                                                stringResource(Res.string.common_menu_report),
                                                color = darkTextColor,
                                                fontSize = 13.sp
                                            )
                                        }
                                    }
                                    ResImage(Res.drawable.ic_report_music_arrow_down, Modifier.size(12.dp, 5.dp))
                                }
                            }
                        }
                    }
                }
            }
            // 收藏变化后刷新收藏列表
            if (collectionChanged && page == 1) {
                collectionChanged = false
                polymerState.status = 1
            }
            // Keyed on searchText, so it runs once when the page first composes and again after
            // every text change, setting that page's polymer status to 1.
            LaunchedEffect(searchText) {
                polymerState.status = 1
            }
        }
        // Room mode shows a player bar while something is playing. Without a room, the footer with
        // the use action is shown instead.
        if (!roomId.isNullOrEmpty()) {
            if (playingMusic != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xB5F3F3F5), RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    RowVertical(Modifier.fillMaxWidth()) {
                        Text(
                            playingMusic?.name ?: "",
                            Modifier.weight(1f),
                            color = lightTextColor,
                            fontSize = 14.sp
                        )
                        // The right-hand text shows the playing track's total duration.
                        Text(
                            formatDuration(playingMusic?.duration ?: 0),
                            color = lightTextColor,
                            fontSize = 14.sp
                        )
                    }
                    // Progress is measured against duration × 1000, and max guards a zero
                    // duration. For a 200 s track, 50 000 gives 50000 / 200000 = 0.25; a 0 s track
                    // divides by 1000.
                    CustomProgressBar(
                        progress * 1f / (max(playingMusic?.duration ?: 0, 1) * 1000),
                        Color(0xFFD8D8D8),
                        listOf(lightTextColor),
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 19.dp, bottom = 11.dp)
                            .height(3.dp)
                    )
                    Box(modifier = Modifier.fillMaxWidth()) {
                        RowVertical(Modifier.align(Alignment.Center)) {
                            ResImage(
                                Res.drawable.music_previous,
                                Modifier
                                    .size(28.dp)
                                    .noIndicationClickable { playPrevious() }
                            )
                            // Shows the pause icon while playing and the play icon while paused.
                            ResImage(
                                if (!isPaused) Res.drawable.item_pause else Res.drawable.item_play,
                                Modifier
                                    .padding(horizontal = 30.dp)
                                    .size(28.dp)
                                    .noIndicationClickable {
                                        // Calls the manager first, then flips isPaused and copies
                                        // it into the top-level paused.
                                        if (!isPaused) {
                                            VoiceRoomManager.pauseMusic()
                                        } else {
                                            VoiceRoomManager.resumeMusic()
                                        }
                                        isPaused = !isPaused
                                        paused = isPaused
                                    },
                                colorFilter = ColorFilter.tint(lightTextColor)
                            )
                            // The previous icon rotated by 180° serves as the next button.
                            ResImage(
                                Res.drawable.music_previous,
                                Modifier
                                    .rotate(180f)
                                    .size(28.dp)
                                    .noIndicationClickable { playNext() }
                            )
                        }
                        ResImage(
                            if (playMode == 0) Res.drawable.play_in_order else Res.drawable.random_name,
                            Modifier
                                .align(Alignment.CenterEnd)
                                .size(28.dp)
                                .noIndicationClickable {
                                    // 1 - playMode toggles between 0 and 1. The toast text and the
                                    // icon's 3 dp padding are then chosen from the new value.
                                    playMode = 1 - playMode
                                    toast(if (playMode == 0) "\u987a\u5e8f\u64ad\u653e" else "\u968f\u673a\u64ad\u653e")
                                }
                                .padding(if (playMode == 1) 3.dp else 0.dp),
                            colorFilter = ColorFilter.tint(lightTextColor)
                        )
                    }
                }
            }
        } else {
            Box {
                // The first argument traces as (currentGuideInfo?.size ?: index) == index. With no
                // guide info it is always true; with a 3-step guide it is true only at index 3.
                GuideFoot(
                    (currentGuideInfo?.size ?: index) == index,
                    musicSelected,
                    imeBottom,
                    stringResource(Res.string.me_edit_music_use)
                ) {
                    // Launched on the composition scope, so the save is cancelled if the page
                    // leaves composition mid-call.
                    scope.launch {
                        // The update is awaited inside the coroutine. musicUsed and the next guide
                        // step (or the pop with the chosen music) happen only when it succeeds.
                        updateAndSaveChosenMusic(selectedMusicIdState, selectedMusicState, onNextStep, musicUsedState)
                    }
                }
            }
        }
    }
}

/**
 * Header used outside guide mode: a back icon at the start, a centred title chosen by roomId, and
 * a full-width divider underneath.
 */
@Composable
private fun PageHeader(roomId: String?, onBackClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.navigate_back,
            modifier = Modifier
                .padding(start = 15.dp)
                .size(20.dp)
                .noIndicationClickable(onClick = onBackClick)
        )
        Text(
            text = when(roomId.isNullOrEmpty()) {
                true -> stringResource(Res.string.me_edit_music_my_melody)
                false -> stringResource(Res.string.room_music)
            }, modifier = Modifier.align(Alignment.Center), color = darkTextColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold
        )
    }
    HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = dividerColor)
}

/**
 * Search field drawn over a rounded background with a leading icon. The hint is a separate Text
 * that is shown while the field is empty.
 */
@Composable
private fun SearchBox(searchKey: String, onSearchClick: (String) -> Unit) {
    Box(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, top = 12.dp)
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(4.dp)) ,
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.ic_pre_search,
            modifier = Modifier
                .padding(start = 10.dp, top = 7.dp, bottom = 7.dp)
                .size(18.dp)
                .align(Alignment.CenterStart)
        )
        // Starts from the first searchKey and is updated only in onValueChange, so it follows what
        // the user types.
        val showHint = remember { mutableStateOf(searchKey.isEmpty()) }
        // Edits that would make the text longer than 20 characters are dropped whole, not
        // truncated. Pasting onto 15 characters to make 25 leaves the text unchanged.
        BasicTextField(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterStart)
                .padding(start = 34.dp),
            value = searchKey,
            onValueChange = {
                if (it.length <= 20) {
                    onSearchClick(it)
                    showHint.value = it.isEmpty()
                }
            },
            textStyle = TextStyle(color = Color(0xFF333333), fontSize = 16.sp),
            cursorBrush = SolidColor(Color(0xFF333333))
        )
        if (showHint.value) {
            // The hint's 34 dp start padding matches the field's, which clears the 10 dp inset and
            // the 18 dp icon with 6 dp to spare, so hint and typed text start at the same x.
            Text(
                text = stringResource(Res.string.me_edit_music_search),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 34.dp),
                color = Color(0xFF999999),
                fontSize = 16.sp)
        }
    }
}

/**
 * Lays out tab titles in a row. The selection comes from pagerState.currentPage, so swiping the
 * pager also moves the highlight.
 */
@Composable
private fun PageTabHeaders(
    tabs: List<String>,
    pagerState: PagerState,
    onPageChange: (Int) -> Unit
) {
    Row(
        Modifier
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEachIndexed { index, title ->
            val isSelected = pagerState.currentPage == index
            val textColor = if (isSelected) darkTextColor else lightTextColor
            val fontSize = 16.sp
            val fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal

            Text(
                text = title,
                modifier = Modifier
                    .padding(end = 24.dp)
                    .noIndicationClickable {
                        // Only reports the index; the caller does the pager animation.
                        onPageChange(index)
                    },
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight
            )
        }
    }
}

/**
 * 格式化时间显示
 */
fun formatDuration(seconds: Int, showHours: Boolean = false): String {
    // Splits whole seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5.
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60

    return buildString {
        // Hours appear only when they are non-zero or forced. So 3725 formats as 01:02:05, 125 as
        // 02:05, and 65 with showHours as 00:01:05.
        if (hours > 0 || showHours) {
            if (hours < 10) append("0")
            append(hours)
            append(":")
        }

        // Each field below 10 gets a leading zero, so every field shows at least two digits.
        if (minutes < 10) append("0")
        append(minutes)
        append(":")

        if (secs < 10) append("0")
        append(secs)
    }
}

// Returns true when playback was started; when muted, offers to open the music settings instead.
suspend fun showDialogIfMute(url: String): Boolean {
    // Reads the mute flag with false as the default. When the flag is set, a dialog with an empty
    // title offers to open MusicSettingPage or to cancel.
    if (readBoolean("KV_MEDIA_PLAYER_MUTE", false) == true) {
        showAlertDialog(
            "",
            getString(Res.string.me_edit_music_cant_play_with_mute_tip),
            getString(Res.string.me_edit_music_toggle_mute),
            {
                MusicSettingPage().navigate()
            },
            getString(Res.string.common_cancel)
        )
        // The muted branch returns false and prepares no url.
        return false
    } else {
        // Only the unmuted branch hands the url to prepare on the shared MediaPlayerController
        // instance.
        MediaPlayerController.instance().prepare(url)
        return true
    }
}
