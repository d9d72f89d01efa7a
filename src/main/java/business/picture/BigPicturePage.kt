/*
 * Shows a full-screen, swipeable viewer for a list of photos and videos, with fading top and
 * bottom bars, video playback controls and a save-to-album action. BigPicturePage builds a
 * BigPicturePageModel from its arguments, and BigPicturePageContent drives a pager whose pages are
 * either VideoItem or ImageItem. The model's showUIs map, keyed by page index, decides whether the
 * bars are visible: video pages force their entry to true, and image pages toggle it on tap. Each
 * VideoItem registers its VideoViewState in the model's videoStates map, so the bottom bar's
 * slider can read and move the current video, and seeks chosen on the slider travel through
 * pendingProgress. Downloads go through downloadPic, which checks permission 0 before writing the
 * file and copying it to the album.
 */
package business.picture

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.model.bean.Member
import business.model.bean.Photo

import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.ic_bigpic_download
import and.composeapp.generated.resources.ic_menu_download_pic
import and.composeapp.generated.resources.pic_bigpic_download
import and.composeapp.generated.resources.pic_bigpic_download_fail
import and.composeapp.generated.resources.pic_bigpic_download_permission_dialog_content
import and.composeapp.generated.resources.pic_bigpic_download_permission_dialog_deny
import and.composeapp.generated.resources.pic_bigpic_download_success
import and.composeapp.generated.resources.pic_bigpic_save_to_storage
import and.composeapp.generated.resources.vector_common_thumbnail_inverse
import and.composeapp.generated.resources.vector_video_play

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope

import business.common.FileDownload
import business.community.widget.MenuItemButton

import io.ktor.util.Hash
import io.ktor.util.encodeBase64

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.ColorA
import library.extension.LogCompositions
import library.extension.background
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.orZero
import library.widget.backgroundColor
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showBottomDialog
import library.widget.guesturescale.GestureScaleBox
import library.widget.image.ResImage
import library.widget.pager.Pager
import library.widget.titlebar.Titlebar

import org.jetbrains.compose.resources.stringResource

import platform.util.FileUtil
import platform.util.checkPermission
import platform.util.copyToAlbum
import platform.util.getExternalFileDir
import platform.util.log
import platform.util.requestPermission
import platform.util.toast
import platform.widget.CircleNetImage
import platform.widget.LargeNetImage
import platform.widget.VideoView
import platform.widget.VideoViewState
import platform.widget.rememberVideoViewState
import library.widget.titlebar.NavigationIcon
import platform.pop

/**
 * Route screen for the viewer. showDownload is the only public constructor value, and it decides
 * whether the bottom bar offers the download button.
 */
class BigPicturePage(
    private val member: Member?,
    private val photos: List<Photo>,
    private val initialPage: Int,
    val showDownload: Boolean = true,
) : RouteScreen() {

    companion object {
        const val ROUTE = "bigPicturePage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda runs only when the current ViewModelStoreOwner has no model of this
        // type yet, so per-page UI flags, video states and a pending seek survive recomposition.
        val pageModel = viewModel {
            BigPicturePageModel(
                member,
                photos,
                initialPage,
                showDownload
            )
        }
        BigPicturePageContent(pageModel)
    }

}

@Composable
fun BigPicturePageContent(model: BigPicturePageModel) {
    LogCompositions("compose BigPicturePageContent")
    val videoStates = model.videoStates
    // The page count is read through a lambda from model.photos, so the pager follows the list
    // size. initialPage comes from the model, e.g. 2 opens on the third item.
    val pagerState = rememberPagerState(
        initialPage = model.initialPage,
        pageCount = { model.photos.size }
    )
    // getOrNull yields null when the current page is outside photos, for instance with an empty
    // list, so the bottom bar receives a null photo instead of throwing.
    val currentPhoto by remember { derivedStateOf { model.photos.getOrNull(pagerState.currentPage) } }
    // The lookup lambda is kept per map and pager state. derivedStateOf below reads both
    // currentPage and the snapshot map through it, so it recomputes when the page changes or when
    // a VideoItem registers its state. Before the page's VideoItem has composed, the result is
    // null.
    val currentVideoStateCalculation = remember(videoStates, pagerState) {
        { videoStates[pagerState.currentPage] }
    }
    val currentVideoState by remember { derivedStateOf(currentVideoStateCalculation) }

    // A page without an entry in showUIs counts as hidden bars. Video pages write true during
    // composition, and image pages flip the flag on tap.
    val currentShowUI by remember {
        derivedStateOf { model.showUIs[pagerState.currentPage].orFalse() }
    }

    Box(Modifier
        .fillMaxSize()
        .background(Color.Black)
        .navigationBarsPadding()) {

        Pager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            val photo = model.photos[page]
            // type 2 is a video
            if (photo.type == 2) {
                // Forcing true keeps the bottom bar, which holds the video slider and timers,
                // visible on video pages.
                model.showUIs[page] = true
                // The item reads pendingProgress from the model and writes it back through the
                // callback, which VideoItem uses to clear the value to 0 after applying a seek.
                VideoItem(
                    page = page,
                    photo = photo,
                    state = pagerState,
                    map = videoStates,
                    pendingProgress = model.pendingProgress,
                    onPendingProgressChange = { model.pendingProgress = it }
                )
            } else {
                val map = model.showUIs
                // A long press on an image opens the bottom menu. Its download runs in the model's
                // viewModelScope, so it is tied to the model's lifetime rather than to this
                // composition.
                ImageItem(page = page, photo = photo, map = map, onLongPress = {
                    showMoreMenu(photo, model.viewModelScope)
                })
            }
        }

        // The top bar shares the pager state, so its counter follows swipes.
        TopBar(
            visible = currentShowUI,
            state = pagerState,
            list = model.photos,
            member = model.member
        )

        // The bottom bar gets the derived photo and video state. Both may be null, and the bar
        // handles that.
        BottomBar(currentShowUI, currentPhoto, currentVideoState, model)

    }
}

/**
 * Full-screen video page. A tap anywhere in the padded area toggles playback, and two effects
 * pause it when it is swiped away and apply slider seeks.
 */
@Composable
private fun VideoItem(
    page: Int,
    photo: Photo,
    state: PagerState,
    map: MutableMap<Int, VideoViewState>,
    pendingProgress: Float,
    onPendingProgressChange: (Float) -> Unit,
) {
    // The state starts with playing and playWhenReady set, so a video begins as soon as its page
    // is composed.
    val videoState =
        rememberVideoViewState { playing = true;playWhenReady = true }
    // Writing into the shared map during composition lets BigPicturePageContent find the current
    // page's VideoViewState for the slider. A later composition overwrites the entry with the same
    // remembered state.
    map[page] = videoState
    Box(Modifier
        .fillMaxSize()
        .background(Color.Black)
        .padding(top = 84.dp, bottom = 64.dp)
        .noIndicationClickable { videoState.playing = !videoState.playing },
        contentAlignment = Alignment.Center) {

        // Prefers the local file. An empty, null or missing local path falls back to the remote
        // url, and to an empty string when url is null too.
        var localPath: String? = photo.localPath
        if (localPath.isNullOrEmpty() || !FileUtil.checkExists(localPath)) {
            localPath = photo.url ?: ""
        }
        VideoView(
            url = localPath,
            modifier = Modifier.fillMaxSize(),
            state = videoState,
            thumbnail = photo.thumbnail,
        )

        // The play icon overlays the video only while it is paused.
        if (!videoState.playing) {
            ResImage(
                res = Res.drawable.vector_video_play,
                modifier = Modifier.size(88.dp)
            )
        }

        // Pause the video once its page is no longer the current one
        LaunchedEffect(state.currentPage) {
            // The effect reruns on every page change. Returning to this page does not restart
            // playback, so the user has to tap.
            if (state.currentPage != page && videoState.playing) {
                videoState.playing = false
            }
        }

        // Apply a pending seek once the video duration is known
        LaunchedEffect(pendingProgress) {
            // Only the visible page consumes the seek, and only once duration is positive.
            // Example: pendingProgress 0.25 with duration 60000 gives pendingPosition 15000.
            // Resetting to 0 relaunches this effect with a zero value, which does nothing, so the
            // seek is applied once.
            if (state.currentPage == page && pendingProgress > 0 && videoState.duration > 0) {
                videoState.pendingPosition = (pendingProgress * videoState.duration).toInt()
                onPendingProgressChange(0f)
            }
        }
    }
}

@Composable
private fun ImageItem(
    page: Int,
    photo: Photo,
    map: MutableMap<Int, Boolean>,
    onLongPress: () -> Unit
) {
    // Tapping an image flips its page's flag. A missing entry counts as false, so the first tap
    // shows the bars. The lambda is remembered per map and page, so GestureScaleBox gets a stable
    // lambda.
    val onTap = remember(map, page) {
        { _: Offset ->  map[page] = !map[page].orFalse() }
    }

    // Adapts the argument-free callback to the Offset signature GestureScaleBox expects. The press
    // position is ignored.
    val onLongPressOffset = remember(onLongPress) {
        { _: Offset -> onLongPress() }
    }
    GestureScaleBox(
        onTap = onTap,
        onLongPress = onLongPressOffset
    ) {
        // A null url is passed as an empty string, and the placeholder drawable stands in until an
        // image shows.
        LargeNetImage(
            model = photo.url ?: "",
            modifier = Modifier.fillMaxSize(),
            placeholder = Res.drawable.vector_common_thumbnail_inverse,
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun TopBar(
    visible: Boolean,
    state: PagerState,
    list: List<Photo>,
    member: Member?,
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(Modifier.fillMaxWidth()) {
            // A 92 dp gradient from dark to clear sits behind the bar, so the white text stays
            // readable on bright images.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(92.dp)
                    .background(listOf(ColorA(0, 0.4f), Color.Transparent))
            )

            Titlebar(
                title = {
                    Box(Modifier.fillMaxWidth()) {
                        // The counter is 1-based: currentPage 0 of 5 photos shows 1/5.
                        Text(
                            text = "${state.currentPage + 1}/${list.size}",
                            modifier = Modifier.align(Alignment.CenterStart),
                            color = Color.White,
                            fontSize = 15.sp,
                        )
                        // The avatar and name row appears only when a member was passed. A null
                        // avatar is passed as an empty model.
                        member?.let {
                            Row(
                                modifier = Modifier.align(Alignment.Center),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                CircleNetImage(
                                    model = member.avatar.orEmpty(),
                                    size = 22.dp
                                )
                                Text(
                                    text = member.name,
                                    color = Color.White,
                                    fontSize = 15.sp
                                )
                            }
                        }
                    }
                },
                // Back icon of the titlebar, pops the current screen
                navigationIcon = {
                    NavigationIcon(
                        Res.drawable.navigate_back_white,
                        onClick = ::pop,
                    )
                },
                backgroundColor = Color.Transparent,
                actions = {}
            )
        }
    }
}

@Composable
private fun BoxScope.BottomBar(
    visible: Boolean,
    photo: Photo?,
    state: VideoViewState?,
    model: BigPicturePageModel,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomEnd
        ) {
            // A 196 dp gradient darkens toward the bottom, under the download button and the video
            // controls.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(196.dp)
                    .background(listOf(Color.Transparent, ColorA(0, 0.89f)))
            )

            if (model.showDownload) {
                DownloadButton(photo, model.viewModelScope)
            }

            // Video controls appear only when the current photo has type 2. A null photo shows
            // none.
            if (photo?.type == 2) {
                VideoControls(state, model)
            }
        }
    }
}

@Composable
private fun DownloadButton(
    photo: Photo?,
    scope: CoroutineScope
) {
    val modifier = Modifier.padding(end = 6.dp, bottom = 12.dp)

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null photo makes the click a no-op. A null or empty url is rejected inside
        // downloadPic.
        val onClick = remember(photo, scope) {
            {
                if (photo != null) {
                    downloadPic(photo.url, photo.type, scope)
                }
            }
        }
        Column(
            modifier = Modifier.size(36.dp, 42.dp).clickable(onClick = onClick),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                res = Res.drawable.ic_bigpic_download,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(color = Color.White)
            )
            Text(
                text = stringResource(Res.string.pic_bigpic_download),
                color = color999,
                fontSize = 11.sp
            )
        }
    }
}

@Composable
private fun BoxScope.VideoControls(state: VideoViewState?, model: BigPicturePageModel) {
    // The slider value comes from the state's progress, or 0 when there is no state.
    Slider(
        value = state?.progress.orZero(),
        onValueChange = remember(state) {
            { progress: Float ->
                if (state != null) {
                    // Dragging seeks directly: progress 0.5 of duration 120000 sets position
                    // 60000.
                    state.position = (state.duration * progress).toInt()
                }
            }
        },
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp, bottom = 70.dp)
            .fillMaxWidth()
            .height(10.dp),
        onValueChangeFinished = remember(model, state) {
            { model.pendingProgress = state?.progress.orZero() }
        },
        colors = SliderDefaults.colors(
            thumbColor = ColorA(0xE9E9E9),
            activeTrackColor = ColorA(0xE9E9E9),
            inactiveTrackColor = ColorA(0xFFF, 0.2f)
        )
    )
    Row(
        modifier = Modifier
            .padding(start = 15.dp, bottom = 90.dp)
            .align(Alignment.BottomStart),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Elapsed and total times are formatted by Photo.convertDuration. A missing state shows 0
        // for both.
        Text(
            text = Photo.convertDuration(state?.position?.toLong().orZero()),
            color = Color.White,
            fontSize = 12.sp,
        )
        Text(
            text = "/${Photo.convertDuration(state?.duration?.toLong().orZero())}",
            color = color666,
            fontSize = 12.sp,
        )
    }
}

/**
 * Opens a bottom sheet with one save entry and a cancel row that dismisses it.
 */
fun showMoreMenu(photo: Photo, scope: CoroutineScope) {
    showBottomDialog { dismiss ->
        val scrollState = rememberScrollState()
        Column(Modifier.background(Color.White).navigationBarsPadding()) {

            Row(
                modifier = Modifier.padding(vertical = 15.dp).horizontalScroll(scrollState),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                val s = stringResource(Res.string.pic_bigpic_save_to_storage)
                // An empty or null url makes the save entry do nothing.
                val onClick = remember(photo, scope) {
                    {
                        val url = photo.url ?: ""
                        if (url.isNotEmpty()) {
                            downloadPic(url, photo.type, scope)
                        }
                    }
                }
                MenuItemButton(
                    drawableResource = Res.drawable.ic_menu_download_pic,
                    text = s,
                    onClick = onClick
                )

            }

            HorizontalDivider(
                thickness = 8.dp,
                color = backgroundColor
            )
            // Keeps one dismiss lambda per dismiss callback for the cancel row.
            val onDismiss = remember(dismiss) {
                { dismiss() }
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .noIndicationClickable(onClick = onDismiss),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(Res.string.common_cancel),
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .align(Alignment.Center),
                    color = color999,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }


}

/**
 * Saves a photo or video into the app's external file directory, then copies it to the album,
 * after checking permission 0. A null or empty url returns at once.
 */
private fun downloadPic(url: String?, type: Int, scope: CoroutineScope) {
    if (url.isNullOrEmpty()) return

    // Local helper, called from both permission branches, that does the file work on
    // Dispatchers.IO in the given scope.
    fun download() {
        scope.launch(Dispatchers.IO) {
            try {
                // The extension follows type: 1 gives .gif, 2 gives .mp4, and anything else,
                // including 0, gives .jpg.
                val ext = when (type) {
                    1 -> ".gif"
                    2 -> ".mp4"
                    else -> ".jpg"
                }

                // The file name is the Ktor Hash.combine value of the Base64-encoded url, so the
                // same url and type always yield the same path.
                val imagePath = "${getExternalFileDir()}/${
                    Hash.combine(url.encodeBase64())
                }${ext}"
                val filePath = FileDownload.download(url, imagePath)
                // A null or empty result from FileDownload.download counts as failure. The user
                // gets a toast, and nothing reaches the album.
                if (filePath.isNullOrEmpty()) {
                    toast(Res.string.pic_bigpic_download_fail)
                    return@launch
                } else {
                    log("BigPicPage::download file path ::$imagePath")

                    // The album copy uses imagePath, the path computed above, not the returned
                    // filePath.
                    val uri = copyToAlbum(imagePath)
                    log("BigPicPage::localUri :: $uri")

                    // A success toast appears only when copyToAlbum returns a non-empty uri;
                    // otherwise nothing is shown.
                    uri.takeIf { it.isNullOrEmpty().not() }?.let {
                        toast(Res.string.pic_bigpic_download_success)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                toast(Res.string.pic_bigpic_download_fail)
            }
        }
    }

    // If permission is granted, the download starts at once. Otherwise an explanation dialog
    // appears, and its continue button requests permission 0. The file downloads if that request
    // is granted. A second dialog appears only when the request fails with the callback's second
    // flag true, and any other outcome is silent.
    checkPermission(0) { isGranted, isDeny ->
        if (isGranted) {
            download()
        } else {
            showAlertDialog(
                title = null,
                message = Res.string.pic_bigpic_download_permission_dialog_content,
                okText = Res.string.common_continue,
                onOkClick = {
                    requestPermission(0) { isG, isD ->
                        if (isG) {
                            download()
                        } else if (!isG && isD) {
                            showAlertDialog(
                                title = null,
                                message = Res.string.pic_bigpic_download_permission_dialog_deny,
                                okText = Res.string.common_ok,
                            )
                        }
                    }
                }
            )
        }
    }
}
