package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_publish_feed_video_delete
import and.composeapp.generated.resources.ic_video_duration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.meet.convertToDuration
import library.extension.WidthSpace
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.getPlatform
import platform.widget.VideoView
import platform.widget.VideoViewState

@Composable
private fun BoxWithConstraintsScope.VideoPanelContent(
    state: VideoViewState,
    model: PublishFeedPageModel,
    videoWidth: MutableState<Int>,
    videoHeight: MutableState<Int>,
    videoRatio: MutableState<Float>,
    videoUrl: MutableState<String>,
) {

    val isIos = getPlatform().os == "iOS"

    // Zoom the fitted video so that it covers the whole box instead of leaving empty bars.
    var scale = 1f
    // Zero sizes are skipped to avoid dividing by zero, and the scale then stays 1. On iOS the
    // video is never zoomed.
    if (!isIos && videoWidth.value > 0 && videoHeight.value > 0) {
        val sw = videoWidth.value
        val sh = videoHeight.value
        val widgetRatio = maxWidth / maxHeight
        // The video is wider than the box, so it fits by width and overflows by height; otherwise
        // it fits by height.
        val (fitted, bound) = if (videoRatio.value > widgetRatio) {
            val onWScale = maxWidth.value * 1f / sw
            val resultHeight = onWScale * sh
            resultHeight to maxHeight.value
        } else {
            val onHScale = maxHeight.value * 1f / sh
            val resultWidth = onHScale * sw
            resultWidth to maxWidth.value
        }
        // Equal to bound / fitted, which stretches the fitted side to fill the box. Example: a
        // 300×300 dp box with a 1920×1080 video gives a fitted height of 168.75, so the scale is
        // 300 / 168.75 ≈ 1.78.
        scale = 1f + (bound - fitted) / fitted
    }

    // Only the scale from the first composition is kept. Later recompositions recompute scale but
    // leave this remembered value unchanged.
    val scaleState = remember { mutableStateOf(scale) }

    VideoView(
        url = videoUrl.value,
        modifier = Modifier.fillMaxSize().scale(scaleState.value),
        state = state
    )

    DeleteButton {
        // Publishability is re-checked after the selected video is cleared.
        model.selectedVideo = null
        model.validCanPublish()
    }

    // A missing duration shows as 0.
    VideoOverlay(model.selectedVideo?.duration?.toInt() ?: 0)

}

@Composable
private fun BoxScope.VideoOverlay(duration: Int) {
    Spacer(
        Modifier.fillMaxWidth().height(24.dp).align(Alignment.BottomStart)
            .background(arrayListOf(Color.Transparent, Color(0x99000000)), orientation = 0)
    )

    VideoDurationText(
        modifier = Modifier.align(Alignment.BottomEnd).padding(end = 6.dp, bottom = 6.dp),
        duration = duration
    )
}

@Composable
private fun BoxScope.DeleteButton(onClick: () -> Unit) {

    ResImage(
        Res.drawable.ic_publish_feed_video_delete,
        modifier = Modifier.padding(top = 8.dp, end = 4.dp).size(20.dp).align(Alignment.TopEnd)
            .noIndicationClickable { onClick() }
    )

}

@Composable
private fun VideoDurationText(
    modifier: Modifier, duration: Int
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(Res.drawable.ic_video_duration)
        WidthSpace(4.dp)
        Text(
            text = convertToDuration(duration), fontSize = 11.sp, color = Color(0xFFE4E4E4)
        )
    }
}
