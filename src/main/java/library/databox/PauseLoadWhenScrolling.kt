package library.databox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.github.panpf.sketch.request.ImageRequest

private const val PAUSE_LOAD_WHEN_SCROLLING_KEY = "library#pauseLoadWhenScrolling"
private const val IGNORE_PAUSE_LOAD_WHEN_SCROLLING_KEY = "library#ignorePauseLoadWhenScrolling"

/**
 * Lets PauseLoadWhenScrollingDecodeInterceptor hold this request's decoding while a list scrolls.
 */
fun ImageRequest.Builder.pauseLoadWhenScrolling(enabled: Boolean = true): ImageRequest.Builder =
    setExtra(PAUSE_LOAD_WHEN_SCROLLING_KEY, enabled)

fun isPauseLoadWhenScrolling(request: ImageRequest): Boolean =
    request.extras?.value<Boolean>(PAUSE_LOAD_WHEN_SCROLLING_KEY) == true

fun isIgnoredPauseLoadWhenScrolling(request: ImageRequest): Boolean =
    request.extras?.value<Boolean>(IGNORE_PAUSE_LOAD_WHEN_SCROLLING_KEY) == true

/**
 * Counts this list as scrolling for PauseLoadWhenScrollingDecodeInterceptor while isScrolling is
 * true, and releases it when scrolling stops or the list leaves composition.
 */
@Composable
fun PauseImageDecodeWhileScrolling(isScrolling: () -> Boolean) {
    val scrolling by remember { derivedStateOf(isScrolling) }
    DisposableEffect(scrolling) {
        // Kept, so the release matches this effect's acquire: read at dispose, scrolling is already false.
        val acquired = scrolling
        if (acquired) PauseLoadWhenScrollingDecodeInterceptor.acquireScrolling()
        onDispose {
            if (acquired) PauseLoadWhenScrollingDecodeInterceptor.releaseScrolling()
        }
    }
}
