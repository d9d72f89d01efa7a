/*
 * Renders one photo or video item of the meet pages, picking a violation placeholder, a video
 * player or a network image from the flags and the photo's type. Gestures are reported to the
 * caller as the integer ACTION_MeetPhoto codes through outAction. The video branch writes to
 * meetPageModel.videoPausedByUser, keyed by the hash of the URL, so a manual pause outlives
 * recomposition of this item. The image branch keeps scale, offset and touch state in remembered
 * holders that two external gesture handlers share.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.illegal_picture
import and.composeapp.generated.resources.ic_meet_pic_player_pause
import and.composeapp.generated.resources.meet_photo_content_err_pic
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.MeetPageModel
import business.model.bean.Photo
import kotlinx.coroutines.isActive
import library.extension.LogCompositions
import library.extension.OnLaunch
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.widget.LargeNetImage
import platform.widget.NetImageListener
import platform.widget.VideoView
import platform.widget.VideoViewState
import platform.widget.rememberVideoViewState

/**
 * Integer action codes passed to outAction; this file itself sends only SINGLE_CLICK, DOUBLE_CLICK
 * and LONG_PRESS, from the tap detectors.
 */
const val ACTION_MeetPhoto_SINGLE_CLICK = 1
const val ACTION_MeetPhoto_DOUBLE_THUMB_SCALE_START = 2
const val ACTION_MeetPhoto_DOUBLE_THUMB_SCALE_END = 3
const val ACTION_MeetPhoto_DOUBLE_CLICK = 4
const val ACTION_MeetPhoto_LONG_PRESS = 5
const val ACTION_MeetPhoto_DRAG_VIDEO_START = 6
const val ACTION_MeetPhoto_DRAG_VIDEO_END = 7

/**
 * 聊天页面播放的图片，视频内容
 *
 * [canScale]是否可以缩略
 * [showNoMoreRecharge]当前播放素材是否受查看限制
 */
@Composable
fun MeetPhotoContent(
    selectedCurrent: Boolean,
    meetPageModel: MeetPageModel,
    photo: Photo,
    canScale: Boolean = false,
    showNoMoreRecharge: Boolean = false,
    isIllegal: Boolean = false,
    outAction: (Int) -> Unit
) {
    LogCompositions("MeetPhotoContent:url=${photo.url}")
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFF000710)),
        contentAlignment = Alignment.TopCenter
    ) {
        // isIllegal takes precedence, so a flagged item shows the placeholder whatever its type.
        if (isIllegal) {
            IllegalContent()
        } else {
            // Type 2 is routed to the video player; every other type value falls through to the
            // image viewer.
            if (photo.type == 2) {
                PhotoVideo(photo, showNoMoreRecharge, outAction, meetPageModel, selectedCurrent)
            } else {
                PhotoImage(photo, canScale, showNoMoreRecharge, outAction)
            }
        }
    }
}

/**
 * 素材违规
 */
@Composable
fun IllegalContent() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                res = Res.drawable.illegal_picture,
                modifier = Modifier.padding(bottom = 16.dp).size(width = 67.dp, height = 71.dp),
                colorFilter = ColorFilter.tint(Color(0xFF403F49))
            )
            val loadingText = stringResource(Res.string.meet_photo_content_err_pic)
            Text(
                text = loadingText,
                color = Color(0xFF403F49),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

    }
}

/**
 * Video player with tap to toggle playback, a centred pause icon and a bottom bar that is a
 * loading line or a seek slider. The pause decision combines the selection flag, the view limit
 * and the per-URL pause map on meetPageModel.
 */
@Composable
fun BoxScope.PhotoVideo(
    photo: Photo,
    outViewLimit: Boolean,
    outAction: (Int) -> Unit,
    meetPageModel: MeetPageModel,
    selectedCurrent: Boolean
) {
    val videoViewState = rememberVideoViewState()
    // 选中且未受限制、未被用户暂停时自动播放
    OnLaunch(selectedCurrent) {
        // Playback runs only when the page is selected, not view-limited and not paused by the
        // user; for example, if the user paused this URL, then swiped away and back,
        // selectedCurrent is true again but the map still holds the key, so it stays paused. A
        // null URL hashes as the empty string, so all such items share one key.
        videoViewState.playing =
            selectedCurrent && !outViewLimit && !meetPageModel.videoPausedByUser.containsKey(photo.url.orEmpty().hashCode())
    }

    Box(
        modifier = Modifier.clipToBounds().navigationBarsPadding().fillMaxSize()
            .pointerInput("tap") {
                // A single tap flips playback and toggles the URL's entry in the pause map, so the
                // next selection honours the user's choice; double tap and long press are only
                // forwarded as action codes.
                detectTapGestures(
                    onTap = {
                        videoViewState.playing = !videoViewState.playing
                        val key = photo.url.orEmpty().hashCode()
                        if (meetPageModel.videoPausedByUser.containsKey(key)) {
                            meetPageModel.videoPausedByUser.remove(key)
                        } else {
                            meetPageModel.videoPausedByUser[key] = true
                        }
                    },
                    onDoubleTap = { outAction.invoke(ACTION_MeetPhoto_DOUBLE_CLICK) },
                    onLongPress = { outAction.invoke(ACTION_MeetPhoto_LONG_PRESS) }
                )
            }, contentAlignment = Alignment.Center
    ) {
        VideoView(
            url = photo.url.orEmpty(),
            modifier = Modifier.clipToBounds().navigationBarsPadding().fillMaxSize(),
            state = videoViewState,
            thumbnail = photo.thumbnail,
        )
        // The icon appears whenever playing is false, which includes unselected or view-limited
        // items, not just user pauses.
        if (!videoViewState.playing) {
            ResImage(
                res = Res.drawable.ic_meet_pic_player_pause,
                modifier = Modifier.size(88.dp).align(Alignment.Center)
            )
        }
    }
    // Downloading shows the indeterminate line, a finished download shows the seek slider, and
    // neither shows no bar.
    if (videoViewState.downloading) {
        LoadingLine()
    } else if (videoViewState.downloaded) {
        PlayerSlider(videoViewState)
    }
}

/**
 * Indeterminate progress bar: two lines grow outward from the centre as the animation value rises
 * from 0 to 1, then restart.
 */
@Composable
fun BoxScope.LoadingLine() {
    // Reading animate.value inside the Canvas draw block makes each animation frame redraw the
    // lines.
    val animate = remember { Animatable(0f) }
    Box(
        modifier = Modifier.align(Alignment.BottomCenter).padding(
            start = 15.dp,
            end = 15.dp,
            bottom = 4.dp
        ).fillMaxWidth()
            .height(2.dp), contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val startX = size.width / 2
            // endX is half the width scaled by the animation; with a 300 px canvas at value 0.5,
            // startX is 150 and endX 75, so the lines span 75 to 225.
            val endX = startX * animate.value
            val y = size.height / 2
            val color = Color.White
            drawLine(
                color = color,
                start = Offset(x = startX, y = y),
                end = Offset(x = startX - endX, y = y),
                strokeWidth = 8f,
                cap = StrokeCap.Round
            )
            drawLine(
                color = color,
                start = Offset(x = startX, y = y),
                end = Offset(x = startX + endX, y = y),
                strokeWidth = 8f,
                cap = StrokeCap.Round
            )
        }
    }
    OnLaunch(null) {
        // Loops until the coroutine is cancelled: a linear 500 ms sweep to 1, then an instant
        // reset to 0 so the next sweep starts from the centre.
        while (isActive) {
            animate.animateTo(1f, tween(500, easing = LinearEasing))
            animate.snapTo(0f)
        }
    }
}

/**
 * Network image viewer with an optional zoom and pan layer, a dimming overlay for view-limited
 * items and a spinner while loading. When canScale is false no gesture handling is attached at
 * all.
 */
@Composable
fun PhotoImage(
    photo: Photo,
    canScale: Boolean,
    outViewLimit: Boolean,
    outAction: (Int) -> Unit
) {
    // The raw offset and scale are written by the gesture handlers; the animated copies read in
    // graphicsLayer make jumps, such as a reset, glide instead of snapping.
    val offset = remember { mutableStateOf(Offset.Zero) }
    val offsetAnimal by animateOffsetAsState(offset.value)

    val imgLoading = rememberSaveableMutableStateOf(false)
    //是否crop为填充
    val isCrop = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Photos with a zero width or height are filled with Crop; those with both dimensions
        // known use Fit. Keyed on Unit, this runs once per composition of this item.
        isCrop.value = photo.width == 0 || photo.height == 0
    }

    // touchState is shared by PhotoImageTransformHandler and PhotoTouchHandler so the two gesture
    // handlers can coordinate on one value.
    val touchState = remember { mutableStateOf(0) }
    val scale = remember { mutableStateOf(1f) }
    val scaleAnimation by animateFloatAsState(scale.value)

    // The listener object is remembered so LargeNetImage receives the same instance across
    // recompositions; every terminal callback clears the loading flag, so the spinner ends on
    // error or cancel as well as on success.
    val imgLoadListener = remember {
        mutableStateOf<NetImageListener>(object : NetImageListener {
            override fun onStart() {
                imgLoading.value = true
            }

            override fun onError() {
                imgLoading.value = false
            }

            override fun onSuccess() {
                imgLoading.value = false
            }

            override fun onCancel() {
                imgLoading.value = false
            }
        })
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        LargeNetImage(
            model = photo.url.orEmpty(),
            modifier = Modifier.fillMaxSize().then(
                if (canScale) {
                    // Translation is applied with scale in the same layer, so the offset is in
                    // screen pixels after scaling.
                    Modifier.graphicsLayer {
                        scaleX = scaleAnimation
                        scaleY = scaleAnimation
                        translationX = offsetAnimal.x
                        translationY = offsetAnimal.y
                    }.pointerInput("tap") {
                        detectTapGestures(
                            onTap = { outAction.invoke(ACTION_MeetPhoto_SINGLE_CLICK) },
                            onDoubleTap = { outAction.invoke(ACTION_MeetPhoto_DOUBLE_CLICK) },
                            onLongPress = { outAction.invoke(ACTION_MeetPhoto_LONG_PRESS) }
                        )
                    }.pointerInput("transform") {
                        with(PhotoImageTransformHandler(scale, touchState, offset)) { this@pointerInput.invoke() }
                    }.pointerInput("release") {
                        awaitEachGesture {
                            // awaitEachGesture runs handleTouches once per gesture, from first
                            // down to all pointers up.
                            with(PhotoTouchHandler(outAction, touchState, scale, offset)) { this@awaitEachGesture.handleTouches() }
                        }
                    }
                } else {
                    Modifier
                }
            ),
            contentScale = if (isCrop.value) ContentScale.Crop else ContentScale.Fit,
            listener = imgLoadListener.value
        )
        // The overlay is drawn after the image, so the content stays visible but dimmed at 72%
        // alpha.
        if (outViewLimit) {
            Box(modifier = Modifier.fillMaxSize().background(color = Color.Black.copy(alpha = 0.72f)))
        }
        if (imgLoading.value) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    color = Color(0xFFF19F15),
                    strokeWidth = 3.dp,
                    trackColor = Color.Transparent,
                    modifier = Modifier.size(28.dp).background(color = Color.Transparent, shape = CircleShape)
                        .padding(3.dp)
                )
            }
        }
    }
}

/**
 * Seek bar bound to the video state; while the user drags, the slider shows the drag position
 * instead of playback progress.
 */
@Composable
fun BoxScope.PlayerSlider(state: VideoViewState) {
    // -1 marks "not dragging"; any value from 0 upward replaces state.progress as the displayed
    // position.
    val dragPos = remember { mutableStateOf(-1f) }
    val progress = if (dragPos.value >= 0f) dragPos.value else state.progress
    MusicSlider(
        initProgress = progress,
        isPlay = state.playing,
        modifier = Modifier.align(Alignment.BottomEnd).padding(
            start = 15.dp,
            end = 15.dp,
            bottom = 10.dp
        ).fillMaxWidth()
            .height(20.dp),
        _thumbSize = 5.dp,
        _trackHeight = 2.dp,
        inactiveTrackColor = Color(0x33FFFFFF),
        activeTrackColor = Color(0xFFE9E9E9),
        thumbColorPlay = Color(0xFFE9E9E9),
        thumbColorPause = Color(0xFFE9E9E9),
        stopThumbSizeFactor = 1f,
        dragThumbSizeFactor = 3.2f,
        dragTrackHeightFactor = 5f,
        onValueChangeFinished = {
            if (state.duration > 0) {
                // The drag fraction is scaled by the duration; with a duration of 30000 and a drag
                // of 0.25 the target is 7500. Both pendingPosition and position are set, then the
                // drag marker is cleared so the slider follows playback again.
                val pos = (state.duration * dragPos.value).toInt()
                state.pendingPosition = pos
                state.position = pos
                dragPos.value = -1f
            }
        },
        onValueChangeStart = {}
    ) {
        // Stores each value the slider reports, which then overrides state.progress in the
        // progress calculation above.
        dragPos.value = it
    }
}
