package business.me.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.find.formatMillisToTime
import business.model.bean.Photo
import kotlin.Pair
import library.audioplayer.MediaPlayerController
import library.extension.ColorA
import library.extension.background
import library.extension.orZero
import library.widget.AudioPlayBar

@Composable
private fun VideoDurationOverlay(scope: BoxScope, photo: Photo) {
    Box(
        modifier = with(scope) {
            // The gradient is applied before the padding, so it fills the whole 32dp strip and
            // only the text is inset.
            Modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(
                    gradientColors = listOf(
                        Color.Transparent,
                        ColorA(0, 0.77f)
                    ),
                    shape = RoundedCornerShape(bottomEnd = 6.dp, bottomStart = 6.dp),
                    orientation = 0
                )
                .padding(end = 12.dp, bottom = 8.dp)
                .align(Alignment.BottomCenter)
        },
        contentAlignment = Alignment.BottomEnd
    ) {
        Text(
            text = Photo.convertDuration(photo.duration),
            color = ColorA(0xE4E4E4),
            fontSize = 12.sp
        )
    }
}

@Composable
private fun PostItemAudioContent(
    photo: Photo,
    model: VerifyPostHistoryPageViewModel,
    it: Pair<Int, Int>
) {
    Box(
        modifier = Modifier.padding(start = 16.dp, bottom = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .padding(top = 6.dp, end = 6.dp)
                .background(
                    gradientColors = arrayListOf(Color(0xFF9881F7), Color(0xFFE36DE0)),
                    shape = RoundedCornerShape(22.dp)
                )
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AudioPlayBar(
                Modifier.padding(end = 17.dp).size(width = 71.dp, height = 21.dp),
                isPlaying = model.playAudioUrl == photo.url.orEmpty(),
                topBarHeight = 2.dp,
                offset = 18.dp,
                space = 5.dp,
                onClick = { handleAudioPlayback(photo, model) }
            )
            Text(
                text = formatMillisToTime(
                    if (model.playAudioUrl == photo.url.orEmpty()) {
                        // While this clip plays, the model's running time replaces its fixed
                        // length.
                        model.time
                    } else {
                        // When this clip is not playing, its full length is shown: the duration
                        // divided by 1000, so 65000 becomes 65. A null duration shows zero.
                        photo.duration.orZero() / 1000L
                    }
                ),
                color = Color(0xFFFCFCFC),
                fontSize = 15.sp
            )
        }
    }
}

// Stops the clip if it is the one playing, otherwise switches playback to it.
private fun handleAudioPlayback(
    media: Photo,
    model: VerifyPostHistoryPageViewModel
) {
    // A null or empty URL means nothing is playing, so there is nothing to stop first.
    if (model.playAudioUrl.isNullOrEmpty()) {
        MediaPlayerController.instance().prepare(media.url.orEmpty())
        model.playAudioUrl = media.url.orEmpty()
    } else {
        if (model.playAudioUrl == media.url.orEmpty()) {
            MediaPlayerController.instance().stop()
            // Clearing the URL puts the bar and the time text back in their idle state.
            model.playAudioUrl = null
        } else {
            // The current clip stops first so that two clips never play at once.
            MediaPlayerController.instance().stop()
            MediaPlayerController.instance().prepare(media.url.orEmpty())
            model.playAudioUrl = media.url.orEmpty()
        }
    }
}
