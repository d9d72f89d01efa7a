/*
 * Cycles through an array of image frames on a timer, shown through ResImage scaled to fill its
 * bounds. Each composable keeps the current frame index in remembered state, and a LaunchedEffect
 * keyed on playing advances that index every interval. It wraps around when repeat is set, or
 * makes one pass and stops on the last frame when it is not. AnimatedImage takes drawable
 * resources and StringAnimatedImage takes frame names, with the same timing logic.
 */
package library.widget.image

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vector_conversation_im_audio_send_1
import and.composeapp.generated.resources.vector_conversation_im_audio_send_2
import and.composeapp.generated.resources.vector_conversation_im_audio_send_3
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun AnimatedImage(
    modifier: Modifier = Modifier,
    playing: Boolean = false,
    interval: Long = 200,
    repeat: Boolean = true,
    images: Array<DrawableResource>
) {
    // With repeat the last frame is shown first, so the first tick wraps to frame 0. Without
    // repeat, frame 0 is shown first.
    var img by remember {
        mutableStateOf(
            if (repeat) {
                images.lastIndex
            } else {
                0
            },
        )
    }

    ResImage(
        res = images[img],
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )

    // Keyed on playing, so each change cancels the running loop and starts a new one. Stopping
    // shows the last frame.
    LaunchedEffect(key1 = playing) {
        if (images.isEmpty()) return@LaunchedEffect
        if (!playing) {
            img = images.lastIndex
            return@LaunchedEffect
        }
        // A single pass restarts from frame 0, even after a stop left the last frame showing.
        if (!repeat) img = 0
        delay(interval)
        do {
            // With three frames and repeat, img steps 2, 0, 1, 2, 0 and so on, once per interval.
            // Without repeat it steps 0, 1, 2, and the loop ends after index 2 has shown for one
            // interval.
            if (img >= images.size - 1) {
                if (!repeat) {
                    img = images.lastIndex
                    break
                }
                img = 0
            } else {
                img += 1
            }
            if (!playing) {
                img = images.lastIndex
                break
            }
            delay(interval)
        } while (true)
    }
}

/**
 * Uses the same frame timing as AnimatedImage, but frames are given by name and passed to ResImage
 * as strings.
 */
@Composable
fun StringAnimatedImage(
    modifier: Modifier = Modifier,
    playing: Boolean = false,
    interval: Long = 200,
    repeat: Boolean = true,
    images: Array<String>,
) {
    var img by remember { mutableStateOf(if (repeat) images.lastIndex else 0) }

    ResImage(
        name = images[img],
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )

    LaunchedEffect(key1 = playing) {
        if (images.isEmpty()) return@LaunchedEffect
        if (!playing) {
            img = images.lastIndex
            return@LaunchedEffect
        }
        if (!repeat) img = 0
        delay(interval)
        do {
            if (img >= images.size - 1) {
                if (!repeat) {
                    img = images.lastIndex
                    break
                }
                img = 0
            } else {
                img += 1
            }
            if (!playing) {
                img = images.lastIndex
                break
            }
            delay(interval)
        } while (true)
    }
}

/**
 * Three send-audio frames at 130 by 180 dp with playing off, so the effect leaves the last frame
 * showing.
 */
@Preview
@Composable
private fun Preview() {
    AnimatedImage(
        modifier = Modifier.size(130.dp,180.dp),
        playing = false,
        interval = 200,
        repeat = true,
        images = arrayOf(
            Res.drawable.vector_conversation_im_audio_send_1,
            Res.drawable.vector_conversation_im_audio_send_2,
            Res.drawable.vector_conversation_im_audio_send_3
        )
    )
}
