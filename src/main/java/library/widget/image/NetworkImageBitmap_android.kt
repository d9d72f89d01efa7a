/*
 * Loads a remote image on the IO dispatcher through the Sketch instance held by CoilHelper, with
 * download and result caching enabled and animation disallowed, and returns it as a Compose
 * ImageBitmap.
 */
package library.widget.image

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

import com.github.panpf.sketch.BitmapImage
import com.github.panpf.sketch.cache.CachePolicy
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.ImageResult
import com.github.panpf.sketch.request.disallowAnimatedImage
import com.welbelio.and.MainApp
import com.welbelio.and.library.widget.CoilHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchNetworkImageBitmap(url: String): ImageBitmap? = withContext(Dispatchers.IO) {
    if (url.isBlank()) return@withContext null

    runCatching {
        val request = ImageRequest(MainApp.context, url) {
            downloadCachePolicy(CachePolicy.ENABLED)
            resultCachePolicy(CachePolicy.ENABLED)
            disallowAnimatedImage()
        }

        // A blank URL, a failed request, a non-bitmap image or any thrown exception all end as
        // null.
        val result = CoilHelper.sketch.execute(request) as? ImageResult.Success ?: return@runCatching null
        val image = result.image as? BitmapImage ?: return@runCatching null

        image.bitmap.asImageBitmap()
    }.getOrNull()
}
