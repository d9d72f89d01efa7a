/*
 * Stand-in for Sketch's compose image (com.github.panpf.sketch.AsyncImage, rememberAsyncImageState,
 * AsyncImageState), part of the small working Sketch replacement in stubs/ (Sketch's compose parts
 * are not served here). It loads the request with the given Sketch and draws the bitmap, showing
 * the placeholder while loading and the error image after a failure; the state reports
 * Started, then Success, Error or Canceled.
 */
package com.github.panpf.sketch

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.ImageResult
import com.github.panpf.sketch.request.LoadState
import com.github.panpf.sketch.request.StateImage
import org.jetbrains.compose.resources.painterResource
import kotlin.coroutines.cancellation.CancellationException

class AsyncImageState internal constructor() {
    var loadState: LoadState? by mutableStateOf(null)
        private set
    var result: ImageResult? by mutableStateOf(null)
        private set
    var painter: Painter? by mutableStateOf(null)
        private set

    internal suspend fun load(sketch: Sketch, request: ImageRequest) {
        painter = null
        result = null
        loadState = LoadState.Started(request)
        try {
            when (val r = sketch.execute(request)) {
                is ImageResult.Success -> {
                    (r.image as? BitmapImage)?.let { painter = BitmapPainter(it.bitmap.asImageBitmap()) }
                    result = r
                    loadState = LoadState.Success(request, r)
                }
                is ImageResult.Error -> {
                    result = r
                    loadState = LoadState.Error(request, r)
                }
            }
        } catch (e: CancellationException) {
            loadState = LoadState.Canceled(request)
            throw e
        }
    }
}

@Composable
fun rememberAsyncImageState(): AsyncImageState = remember { AsyncImageState() }

@Composable
fun AsyncImage(
    request: ImageRequest,
    sketch: Sketch,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    state: AsyncImageState = rememberAsyncImageState(),
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
) {
    val currentRequest by rememberUpdatedState(request)
    LaunchedEffect(state, sketch, request) {
        // The request is decoded as it stands, with the image's layout size playing no part. This
        // is unlike Sketch's AsyncImage, which sizes the decode to the constraints of the
        // composable.
        state.load(sketch, currentRequest)
    }
    val painter = state.painter
        ?: when (state.loadState) {
            is LoadState.Error -> stateImagePainter(request.errorImage ?: request.placeholderImage)
            else -> stateImagePainter(request.placeholderImage)
        }
        ?: ColorPainter(Color.Transparent)
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

@Composable
private fun stateImagePainter(image: StateImage?): Painter? = when (image) {
    is StateImage.Resource -> painterResource(image.resource)
    is StateImage.ColorFill -> remember(image.color) { ColorPainter(image.color) }
    null -> null
}
