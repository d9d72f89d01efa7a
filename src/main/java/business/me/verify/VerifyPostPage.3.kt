package business.me.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.find.formatMillisToTime
import business.me.verify.VerifyPostPage.Model
import business.model.bean.Photo
import kotlin.Pair
import library.audioplayer.MediaPlayerController
import library.extension.ColorA
import library.extension.background
import library.extension.orZero
import library.widget.AudioPlayBar

@Composable
private fun BoxScope.VideoDurationOverlay(photo: Photo) {
    val HEIGHT = 32
    // The gradient darkens only the bottom strip, so the light duration text stays readable.
    Box(
        (Modifier
            .fillMaxWidth()
            .height(HEIGHT.dp)
            .background(
                colors = listOf(Color.Transparent, ColorA(0x000000, 0.77f)),
                corner = RoundedCornerShape(
                    bottomStart = 6.dp,
                    bottomEnd = 6.dp
                )
            )
            .padding(end = 12.dp, bottom = 8.dp))
            .align(Alignment.BottomCenter),
        contentAlignment = Alignment.BottomEnd
    ) {
        Text(
            Photo.convertDuration(photo.duration),
            color = ColorA(0xE4E4E4),
            fontSize = 12.sp
        )
    }
}

@Composable
private fun AudioContent(
    audio: Photo, model: Model,
    size: Pair<Int, Int>
) {
    Box(
        Modifier
            .padding(start = 16.dp, bottom = 6.dp)
    ) {
        Row(
            (Modifier
                .padding(top = 6.dp, end = 6.dp)
                .background(
                    arrayListOf(
                        Color(0xFF9881F7),
                        Color(0xFFE36DE0)
                    ), RoundedCornerShape(22.dp)
                )
                .padding(horizontal = 14.dp, vertical = 8.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AudioPlayBar(
                (Modifier
                    .padding(end = 17.dp)
                    .size(width = 71.dp, height = 21.dp)),
                isPlaying = (model.playAudioUrl == (audio.url ?: "")),
                barHeight = 18.dp,
                barWidth = 2.dp,
                separate = 5.dp,
                onClick = remember(audio, model) {
                    { handleAudioPlayBack(audio, model) }
                })
            AudioDurationText(audio, model)
        }
    }
}

@Composable
private fun AudioDurationText(audio: Photo, model: Model) {
    // While the clip is idle this shows its full length; while it plays it shows model.time.
    Text(
        formatMillisToTime(
            if ((model.playAudioUrl) != (audio.url ?: "")) {
                // duration is in milliseconds and is divided to whole seconds (65000 becomes 65),
                // with a null duration shown as 0. model.time is passed unchanged, so it must be
                // in the same unit.
                audio.duration.orZero() / 1000L
            } else {
                model.time
            }
        ),
        color = Color(0xFFFCFCFC),
        fontSize = 15.sp
    )
}


/**
 * Toggles playback for one clip, with playAudioUrl as the only record of which clip is active
 * (null or empty means idle). Tapping the active clip stops it; tapping another clip stops the
 * current one first, so only one clip plays at a time.
 */
private fun handleAudioPlayBack(
    media: Photo,
    model: Model
) {
    if (model.playAudioUrl.isNullOrEmpty()) {
        MediaPlayerController.instance().prepare(media.url ?: "")
        model.playAudioUrl = media.url ?: ""
    } else if (model.playAudioUrl == (media.url ?: "")) {
        MediaPlayerController.instance().stop()
        model.playAudioUrl = null
    } else {
        MediaPlayerController.instance().stop()
        MediaPlayerController.instance().prepare(media.url ?: "")
        model.playAudioUrl = media.url ?: ""
    }
}
