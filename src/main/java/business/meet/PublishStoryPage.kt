/*
 * Screen for writing a story over chosen photos or a video, with optional background music, and
 * publishing it. PublishStoryPage receives music and photos as route values, pushes them into a
 * PublishStoryPageViewModel through initSet and renders PublishStoryPageContent, which stacks a
 * video player or an image banner above a music strip and a text box. All shared state lives in
 * the view model: the composables read flags such as hasVideo, isAutoScrollPics, isPlayingMusic,
 * isLoading and showSuccess and write them back on taps. A track picked on ChooseMusicPage comes
 * back as a navigation result and is copied into the model by updateMusicInfo. Done calls
 * publishUserStory with popUntilRoot as its callback, and a loading layer covers the page while
 * the model reports isLoading.
 */
package business.meet

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.bean.Music
import business.model.bean.Photo
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.common_icons_done
import and.composeapp.generated.resources.ic_meet_pic_player_pause
import and.composeapp.generated.resources.ic_story_music
import and.composeapp.generated.resources.meet_publish_story_creating
import and.composeapp.generated.resources.meet_publish_story_input_hint
import and.composeapp.generated.resources.meet_publish_story_no_melody
import and.composeapp.generated.resources.meet_publish_story_no_music
import and.composeapp.generated.resources.meet_publish_story_upload_success
import and.composeapp.generated.resources.meet_publish_story_write_story
import and.composeapp.generated.resources.music_empty
import and.composeapp.generated.resources.music_state_pause
import and.composeapp.generated.resources.music_state_play
import and.composeapp.generated.resources.vector_video_play
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewModelScope
import business.common.RegisterBackPressed
import business.home.takePermission
import business.me.ChooseMusicPage
import business.me.showDialogIfMute
import business.me.widget.banner.BannerState
import business.me.widget.banner.rememberBannerState
import business.me.widget.banner.ImageBanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.audioplayer.MediaPlayerController
import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.Ref
import library.extension.WidthSpace
import library.extension.background
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.text.EmojiTextField
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.debugMode
import platform.navigate
import platform.popUntilRoot
import platform.setStatusAndNavigationBar
import platform.util.FileUtil
import platform.util.log
import platform.widget.NetImage
import platform.widget.VideoView
import platform.widget.VideoViewState
import platform.widget.rememberVideoViewState


/**
 * Route screen that carries the story's optional music and its photos as constructor values and
 * hands both to the view model every time Content composes.
 */
class PublishStoryPage(
    val music: Music?,
    val photos: List<Photo>
): RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda runs only when no PublishStoryPageViewModel exists yet for the
        // current owner; later compositions get the same instance back, so its state outlives
        // recomposition.
        viewModel<PublishStoryPageViewModel> { PublishStoryPageViewModel() }
            .apply {
                // Runs on every recomposition of Content, not only the first. The page's own music
                // and photos: inside apply the bare names would be the view model's.
                initSet(this@PublishStoryPage.music, this@PublishStoryPage.photos)
            }.apply {
                // Inside apply, this is the view model, so the page content receives the instance
                // that initSet has just filled.
                PublishStoryPageContent(this)
            }
    }

    companion object {
        const val ROUTE = "publishStoryPage"
    }
}

/**
 * Used as the denominator of the counter under the text box; InputPanel passes its own literal 100
 * as maxLength, so the two numbers have to change together.
 */
const val MAX_INPUT_STORY_SIZE = 100

/**
 * The scaffold and LoadingPanel2 share one Box, and the panel, drawn second, sits above the whole
 * page when it shows anything.
 */
@Composable
fun PublishStoryPageContent(model: PublishStoryPageViewModel) {
    val coroutineScope = rememberCoroutineScope()
    setStatusAndNavigationBar(false)

    // Created here, above the gallery, so the banner and PhotoIndicator read and move the same
    // selected index.
    val bannerState = rememberBannerState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            title = stringResource(Res.string.meet_publish_story_write_story),
            actions = {
                ButtonDone(
                    enabled = model.enableDone,
                    onClick = remember(model) {
                        {
                            // The click lambda sits in remember(model), so the same instance is
                            // kept while the model is unchanged and ButtonDone is not handed a new
                            // onClick on each recomposition.
                            model.publishUserStory { popUntilRoot() }
                        }
                    }
                )
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF000710)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A video story shows only the first entry in the player; later entries are
                // ignored, and an empty list shows no media at all.
                if (model.hasVideo) {
                    model.photos.getOrNull(0)?.let {
                        VideoPlayView(it, modifier = Modifier
                            .wrapContentSize()
                            .weight(1f)
                        )
                    }
                } else {
                    // Passing this hands over the ColumnScope, so the gallery can take weight(1f)
                    // from outside the Column's own lambda.
                    ImageGalleryView(this, model, model.photos, bannerState)
                }
                // Sits under the media, which takes whatever height this panel leaves through
                // weight(1f).
                StoryInputPanel(model)
            }
        }

        // dismiss does nothing, so a back press while loading leaves the overlay up until the
        // model clears isLoading.
        LoadingPanel2(model,
            dismiss = remember { {} }
        )
    }

    // Requests permission 3 once, on first composition, and passes whether it was granted to
    // getLocation with an empty callback.
    OnFirstLaunch {
        takePermission(3, coroutineScope) { success ->
            model.getLocation(success) { }
        }
    }
}

/**
 * Image banner filling the weighted area, with built-in indicators left empty, since
 * GalleryOverlay draws its own progress bars on top.
 */
@Composable
private fun ImageGalleryView(
    scope: ColumnScope,
    model: PublishStoryPageViewModel,
    list: List<Photo>,
    state: BannerState
) {
    Box(
        modifier = scope.run {
            Modifier.wrapContentSize().weight(1f)
        }.noIndicationClickable {
            model.isAutoScrollPics = !model.isAutoScrollPics
        },
        contentAlignment = Alignment.Center
    ) {
        // Main banner for images
        ImageBanner(
            imageSize = list.size,
            imageContent = {
                NetImage(
                    url = list[index].localPath,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape = RoundedCornerShape(6.dp))
                        .align(Alignment.Center),
                    contentScale = ContentScale.Fit
                )
            },
            indicatorItem = {},
            selectIndicatorItem = {},
            modifier = Modifier.fillMaxSize(),
            bannerState = state,
            autoScroll = model.isAutoScrollPics
        )

        // Overlay gradient
        GalleryOverlay(this, model, state)
    }
}

/**
 * Draws over the banner in this order: a bottom gradient, the pause icon while auto-scroll is off,
 * and the segment indicator when there is more than one photo.
 */
@Composable
private fun GalleryOverlay(
    scope: BoxScope,
    model: PublishStoryPageViewModel,
    state: BannerState
) {
    // 211dp strip fading from transparent to a dark translucent shade at the very bottom.
    Box(
        modifier = scope.run { Modifier.align(Alignment.BottomCenter) }
            .fillMaxWidth()
            .height(211.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color(0x4D080808)
                    )
                )
            )
    )

    if (!model.isAutoScrollPics) {
        ResImage(
            Res.drawable.ic_meet_pic_player_pause,
            scope.run { Modifier.size(88.dp).align(Alignment.Center) }
        )
    }

    // A single photo gets no indicator, since there is nothing to page through.
    if (model.photos.size > 1) {
        PhotoIndicator(scope, model.photos.size, state)
    }
}

/**
 * Thin 2dp bar of equal segments aligned to the bottom of the gallery, inset 15dp on each side and
 * 10dp from the bottom.
 */
@Composable
private fun PhotoIndicator(scope: BoxScope, imagesSize: Int, state: BannerState) {
    val margin0 = 15
    Row(
        modifier = scope.run {
            Modifier.padding(
                start = margin0.dp,
                top = 0.dp,
                end = margin0.dp,
                bottom = 10.dp
            ).fillMaxWidth().height(2.dp).align(Alignment.BottomStart)
        },
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Segments up to and including the selected index are bright, so the bar fills left to
        // right: with 3 photos and currSelectIndex 1, segments 0 and 1 are bright and segment 2
        // stays dim.
        for (index in 0 until imagesSize) {
            Box(
                modifier = Modifier.run {
                    // weight resolves through the enclosing RowScope, so each segment gets an
                    // equal share of the width left after the 4dp gaps.
                    height(2.dp)
                        .weight(1f)
                        .background(if (index <= state.currSelectIndex) Color(0xB2FFFFFF) else Color(0x33FFFFFF))
                }
            )
        }
    }
}

/**
 * White panel with rounded top corners, holding the music strip above the text box.
 */
@Composable
private fun StoryInputPanel(model: PublishStoryPageViewModel) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomStart = 0.dp, bottomEnd = 0.dp))
    ) {
        StoryMusicPlayItem(model)
        InputPanel(model)
    }
}

@Composable
private fun InputPanel(model: PublishStoryPageViewModel) {
    val focusRequester = remember { FocusRequester() }
    Column {
        // Reads and writes model.textInputContent, whose text length feeds the counter; maxLength
        // 100 matches MAX_INPUT_STORY_SIZE.
        EmojiTextField(
            value = model.textInputContent,
            textStyle = TextStyle(color = color333, fontSize = 16.sp),
            hintText = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF999999),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append(stringResource(Res.string.meet_publish_story_input_hint))
                }
            },
            maxLength = 100,
            onValueChange = remember(model) { { model.textInputContent = it } },
            modifier = Modifier
                .padding(start = 15.dp, top = 16.dp, end = 15.dp)
                .fillMaxWidth(1f)
                .height(112.dp)
                .background(backgroundColor, RoundedCornerShape(4.dp))
                .padding(12.dp)
                .focusRequester(focusRequester)
        )
        TextCounter(model.textInputContent.text.length)
    }
}

/**
 * Right-aligned count of typed characters against the limit, for example 37/100.
 */
@Composable
private fun TextCounter(length: Int) {
    Box(
        modifier = Modifier
            .padding(start = 0.dp, top = 8.dp, end = 22.dp, bottom = 30.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd
    ) {
        Text(
            text = "$length/$MAX_INPUT_STORY_SIZE",
            color = color999,
            fontSize = 12.sp,
        )
    }
}

/**
 * When disabled, alpha 0 hides the button but keeps its space in the bar, and enabled is passed to
 * the click modifier, so the button stays in layout while hidden.
 */
@Composable
fun ButtonDone(enabled: Boolean, onClick: () -> Unit) {
    val text = stringResource(Res.string.common_done)
    Text(
        text = text,
        color = Color.White,
        fontSize = 14.sp,
        modifier = Modifier
            .alpha(if (enabled) 1f else 0f)
            .roundCornerShape(colors = appButtonColors, size = 6.dp)
            .noIndicationClickable(enabled, onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp)
    )
}

/**
 * Music strip, shown only while the model holds music; it keeps the model's music fields in step
 * with both the current music and any track returned from ChooseMusicPage, and prepares playback
 * once.
 */
@Composable
fun StoryMusicPlayItem(model: PublishStoryPageViewModel) {

    // In debug builds, counts compositions: SideEffect increments only after a composition is
    // applied, so the logged number trails the current composition by one.
    if (debugMode) {
        val ref = remember { Ref(value = 0) }
        SideEffect { ref.value++ }
        log("Compositions: Compose : StoryMusicPlayItem ${ref.value}")
    }
    if (model.music != null) {

        // Receives the Music that ChooseMusicPage returns under this key and copies it into the
        // model.
        OnNavigationResult("chooseMusicPage") { music: Music ->
            updateMusicInfo(model, music)
        }

        // Keyed on the music's hash, so it reruns when recomposition sees music with a different
        // hash, including after a chosen track is assigned; the !! relies on the null check above.
        LaunchedEffect(model.music.hashCode()) {
            updateMusicInfo(model, model.music!!)
        }


        Box(
            modifier = Modifier
                .padding(start = 15.dp, top = 15.dp, end = 15.dp)
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFFEB9258),
                            Color(0xFF6794E8)
                        )
                    ), shape = RoundedCornerShape(6.dp)
                ).noIndicationClickable {
                    // Opens the chooser with the current musicId; its result comes back through
                    // the OnNavigationResult handler above.
                    navigate(ChooseMusicPage(musicId = model.musicId))
                },
            contentAlignment = Alignment.TopStart
        ) {
            // A null or empty id shows the empty state; updateMusicInfo derives musicExist from
            // the same empty-id test.
            if (model.music?.id.isNullOrEmpty()) {
                NoMusicContent()
            } else {
                MusicContent(model, model.isPlayingMusic)
            }
        }

        // Runs on first composition only: with a non-empty URL it prepares the track and marks the
        // model as playing, and with an empty URL playback stays off.
        OnFirstLaunch {
            if (model.musicUrl.isNotEmpty()) {
                MediaPlayerController.instance().prepare(pathSource = model.musicUrl)
                model.isPlayingMusic = true
            }
        }
    }
}

/**
 * Copies one Music into the model's separate fields; it is suspend because the no-music label is
 * loaded through getString.
 */
private suspend fun updateMusicInfo(model: PublishStoryPageViewModel, music: Music) {
    model.music = music
    model.musicId = music.id
    // A null url becomes an empty string, which later stops prepare from being called.
    model.musicUrl = music.url ?: ""
    model.musicAuthor = music.author
    model.musicExist = music.id.isNotEmpty()
    // Name and author joined by a hyphen, for example name A and author B give A-B; an empty id
    // uses the no-music string instead.
    model.musicName = if (model.musicExist) {
        "${music.name}-${music.author}"
    } else {
        getString(Res.string.meet_publish_story_no_music)
    }
}

@Composable
private fun NoMusicContent() {
    // empty state
    Row(
        modifier = Modifier.padding(start = 12.dp, top = 10.dp, end = 0.dp, bottom = 22.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ResImage(
            res = Res.drawable.music_empty,
            modifier = Modifier.padding(end = 8.dp).size(16.dp, 20.dp),
        )
        Text(
            text = stringResource(Res.string.meet_publish_story_no_melody),
            color = Color.White,
            fontSize = 14.sp
        )
    }
}

@Composable
private fun MusicContent(model: PublishStoryPageViewModel, isPlaying: Boolean) {
    // music exist

    Row(
        modifier = Modifier.padding(start = 17.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.padding(vertical = 10.dp).weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                res = Res.drawable.ic_story_music,
                modifier = Modifier.padding(end = 8.dp).size(16.dp, 20.dp)
            )
            Text(
                text = model.musicName,
                modifier = Modifier.basicMarquee(),
                color = Color.White,
                fontSize = 14.sp,
                maxLines = 1
            )
        }

        MusicControlButton(model, isPlaying)
    }
}

@Composable
private fun MusicControlButton(model: PublishStoryPageViewModel, isPlaying: Boolean) {
    ResImage(
        res = if (isPlaying) Res.drawable.music_state_pause else Res.drawable.music_state_play,
        modifier = Modifier
            .padding(end = 17.dp)
            .size(19.dp)
            .noIndicationClickable { toggleMusicPlayback(model, isPlaying) }
    )
}

/**
 * Pausing takes effect at once; resuming first awaits showDialogIfMute and only marks the model
 * playing and prepares the track when that call returns true.
 */
private fun toggleMusicPlayback(model: PublishStoryPageViewModel, isPlaying: Boolean) {
    if (isPlaying) {
        MediaPlayerController.instance().pause()
        model.isPlayingMusic = false
    } else {
        // Launched in viewModelScope rather than a composition scope, so leaving this composable
        // does not cancel the pending dialog or the prepare.
        model.viewModelScope.launch(Dispatchers.Main) {
            val mute = showDialogIfMute(model.musicUrl)
            if (mute) {
                model.isPlayingMusic = true
                // isPlayingMusic was set true just above, so only the URL check decides whether
                // prepare runs.
                if (model.isPlayingMusic && model.musicUrl.isNotEmpty()) {
                    MediaPlayerController.instance().prepare(pathSource = model.musicUrl)
                }
            }
        }
    }
}

/**
 * Full-screen layer that adds nothing while idle; while isLoading it dims the page, takes hover
 * and focus, shows the progress card and registers a back handler.
 */
@Composable
fun LoadingPanel2(model: PublishStoryPageViewModel, dismiss: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize()
            .then(
                if (model.isLoading) {
                    // Remembered inside the loading branch, so these sources are created when
                    // loading starts and dropped from composition when it ends.
                    val interactionSource1 = remember { MutableInteractionSource() }
                    val interactionSource2 = remember { MutableInteractionSource() }
                    Modifier.hoverable(interactionSource1)
                        .focusable(true, interactionSource2)
                        .background(Color(0x80000000))
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        if (model.isLoading) {
            LoadingDialogContent(model.showSuccess)
            // remember(dismiss) keeps one handler per dismiss lambda; the handler calls dismiss
            // and then returns true.
            RegisterBackPressed("LoadingPanel", remember(dismiss) { { dismiss(); true } })
        }
    }
}

/**
 * 124dp card that swaps the spinner for a done icon, and the creating text for the success text,
 * according to showSuccess.
 */
@Composable
private fun LoadingDialogContent(showSuccess: Boolean) {
    Box(
        modifier = Modifier
            .size(124.dp)
            .background(color333, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!showSuccess) {
                CircularProgressIndicator(
                    modifier = Modifier.size(36.dp),
                    color = Color(0x99FFFFFF),
                    strokeWidth = 3.dp,
                    trackColor = ColorA(0xFFFFFF, .10f)
                )
            } else {
                ResImage(
                    res = Res.drawable.common_icons_done,
                    modifier = Modifier.size(36.dp)
                )
            }

            WidthSpace(15.dp)

            Text(
                text = if (showSuccess) {
                    stringResource(Res.string.meet_publish_story_upload_success)
                } else {
                    stringResource(Res.string.meet_publish_story_creating)
                },
                color = ColorA(0x999999),
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Plays one video, toggled by a tap anywhere, shows a play icon while paused and draws seek
 * controls along the bottom.
 */
@Composable
fun VideoPlayView(video: Photo, modifier: Modifier = Modifier) {
    val state = rememberVideoViewState()
    // Holds the slider position while the user drags and -1 otherwise, so the slider follows
    // playback whenever no drag is in progress.
    var dragProgress by remember { mutableStateOf(-1f) }
    Box(
        modifier = modifier.noIndicationClickable {
            state.playing = !state.playing
        },
        contentAlignment = Alignment.Center
    ) {
        // Prefers the local file and falls back to the remote url when the local path is null,
        // empty or no longer on disk; with neither, the player gets an empty url.
        var path = video.localPath
        if (path.isNullOrEmpty() || !FileUtil.checkExists(path)) {
            path = video.url ?: ""
        }

        VideoView(
            url = path,
            modifier = Modifier.fillMaxSize(),
            state = state,
            thumbnail = video.thumbnail ?: "",
        )

        if (!state.playing) {
            ResImage(
                res = Res.drawable.vector_video_play,
                modifier = Modifier.size(88.dp)
            )
        }
        // The setter is remembered once, so VideoControls always receives the same lambda for
        // writing dragProgress.
        VideoControls(this, state, dragProgress, remember { { dragProgress = it } })
    }
    // Sets the player paused on first composition, so the play icon shows until the first tap.
    OnFirstLaunch {
        state.playing = false
    }
}

/**
 * A dark bottom strip, a seek slider and the time text, all aligned to the bottom of the video;
 * the slider shows dragProgress while it is 0 or more and state.progress otherwise.
 */
@Composable
private fun VideoControls(scope: BoxScope, state: VideoViewState, dragProgress: Float, setDragProgress: (Float) -> Unit) {

    // An 89dp gradient sits behind the slider and the time text.
    Spacer(
        modifier = scope.run { Modifier.align(Alignment.BottomCenter) }
            .fillMaxWidth()
            .height(89.dp)
            .background(
                listOf(
                    Color.Transparent,
                    Color(0x99000000),
                    Color(0xE3000000)
                ),
                orientation = 0
            )
    )

    // slider
    MusicSlider(
        if (dragProgress >= 0) dragProgress else state.progress,
        state.playing,
        scope.run { Modifier.align(Alignment.BottomCenter) }
            .padding(start = 15.dp, end = 15.dp, bottom = 12.dp)
            .fillMaxWidth()
            .height(20.dp),
        5.dp,
        5.dp,
        Color(0x33FFFFFF),
        Color(0xFFE9E9E9),
        Color(0xFFE9E9E9),
        Color(0xFFE9E9E9),
        4f,
        4f,
        1f,
        remember(state, dragProgress, setDragProgress) {
            {
                // On release, turns the dragged fraction into a position: duration 60000 at 0.5
                // gives 30000, written to pendingPosition and position before the drag value
                // resets to -1; with duration 0 the drag value stays.
                if (state.duration > 0) {
                    val newPosition = (state.duration * dragProgress).toInt()
                    state.pendingPosition = newPosition
                    state.position = newPosition
                    setDragProgress(-1f)
                }
            }
        },
        onValueChange = remember(setDragProgress) { { setDragProgress(it) } }
    )

    // time text
    VideoTimeText(scope, state)
}

/**
 * Current position in white followed by the total duration in grey, both formatted by
 * convertToDuration, placed left-aligned 44dp above the bottom, above the slider.
 */
@Composable
private fun VideoTimeText(scope: BoxScope, state: VideoViewState) {
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(Color.White)) {
                append(convertToDuration(state.position))
            }
            withStyle(SpanStyle(color999)) {
                append("/" + convertToDuration(state.duration))
            }
        },
        modifier = scope.run {
            Modifier.padding(start = 15.dp, end = 15.dp, bottom = 44.dp)
                .align(Alignment.BottomStart)
        },
        fontSize = 12.sp
    )
}
