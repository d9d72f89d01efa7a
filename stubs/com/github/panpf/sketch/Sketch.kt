/*
 * Stand-in for Sketch's image loader (com.github.panpf.sketch.Sketch), part of the small working
 * Sketch replacement in stubs/ (Sketch's compose parts are not served here). It really loads
 * images: http(s) through OkHttp with a download cache in the app's cache folder, files,
 * content:// and asset URIs through Android, Compose resources through Compose Multiplatform's
 * resource reader; it decodes them with Android's BitmapFactory (down-sampled to the screen size),
 * runs the added decode interceptors around the decode, and keeps decoded bitmaps in a memory cache;
 * enqueue starts a load in the background.
 */
package com.github.panpf.sketch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LruCache
import com.github.panpf.sketch.decode.DecodeInterceptor
import com.github.panpf.sketch.decode.DecodeResult
import com.github.panpf.sketch.fetch.COMPOSE_RESOURCE_URI_PREFIX
import com.github.panpf.sketch.request.Disposable
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.ImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlin.coroutines.cancellation.CancellationException

class Sketch private constructor(
    val context: Context,
    private val decodeInterceptors: List<DecodeInterceptor>,
) {
    private val httpClient by lazy { OkHttpClient() }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val memoryCache = object : LruCache<String, Bitmap>(
        (Runtime.getRuntime().maxMemory() / 8 / 1024).coerceIn(1024, Int.MAX_VALUE.toLong()).toInt()
    ) {
        override fun sizeOf(key: String, value: Bitmap): Int = (value.byteCount / 1024).coerceAtLeast(1)
    }

    class Builder(private val context: Context) {
        private val decodeInterceptors = ArrayList<DecodeInterceptor>()

        fun components(block: ComponentRegistry.() -> Unit): Builder =
            apply { ComponentRegistry(decodeInterceptors).block() }

        fun build(): Sketch = Sketch(
            context.applicationContext ?: context,
            decodeInterceptors.sortedByDescending { it.sortWeight },
        )
    }

    class ComponentRegistry internal constructor(private val decodeInterceptors: MutableList<DecodeInterceptor>) {
        fun addDecodeInterceptor(interceptor: DecodeInterceptor) {
            decodeInterceptors += interceptor
        }
    }

    /** Starts loading [request] in the background (into the memory cache); the handle can cancel it. */
    fun enqueue(request: ImageRequest): Disposable = Disposable(scope.async { execute(request) })

    /** Loads [request]; failures come back as [ImageResult.Error], cancellation is rethrown. */
    suspend fun execute(request: ImageRequest): ImageResult {
        return try {
            // The memory cache is keyed by the URI alone, and it is read and written whatever the
            // request's cache policies say. Sketch, by contrast, builds its memory cache key from
            // the request's decode options and honors a memory cache policy.
            memoryCache.get(request.uri)?.takeIf { !it.isRecycled }?.let {
                return ImageResult.Success(request, BitmapImage(it))
            }
            val result = withContext(Dispatchers.IO) { Chain(request, 0).proceed() }.getOrThrow()
            (result.image as? BitmapImage)?.let { memoryCache.put(request.uri, it.bitmap) }
            ImageResult.Success(request, result.image)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ImageResult.Error(request, e)
        }
    }

    private inner class Chain(override val request: ImageRequest, private val index: Int) : DecodeInterceptor.Chain {
        override suspend fun proceed(): Result<DecodeResult> {
            if (index < decodeInterceptors.size) {
                return decodeInterceptors[index].intercept(Chain(request, index + 1))
            }
            return try {
                Result.success(DecodeResult(BitmapImage(decode(fetch(request)))))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }

    @OptIn(InternalResourceApi::class)
    private suspend fun fetch(request: ImageRequest): ByteArray {
        val uri = request.uri
        if (uri.startsWith(COMPOSE_RESOURCE_URI_PREFIX)) {
            return readResourceBytes(uri.removePrefix(COMPOSE_RESOURCE_URI_PREFIX))
        }
        return withContext(Dispatchers.IO) {
            when {
                uri.startsWith("http://", true) || uri.startsWith("https://", true) -> download(request)
                uri.startsWith("file:///android_asset/") ->
                    context.assets.open(uri.removePrefix("file:///android_asset/")).use { it.readBytes() }
                uri.startsWith("content://") || uri.startsWith("android.resource://") ->
                    context.contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() }
                        ?: throw IOException("Cannot open $uri")
                uri.startsWith("file://") -> File(Uri.parse(uri).path ?: "").readBytes()
                uri.startsWith("/") -> File(uri).readBytes()
                else -> throw IOException("Unsupported image uri: '$uri'")
            }
        }
    }

    private fun download(request: ImageRequest): ByteArray {
        val policy = request.downloadCachePolicy
        // Downloads stay in sketch_download under the SHA-256 of the URI, with no size limit and
        // no eviction. Sketch's download cache is a disk cache bounded by a maximum size.
        val cached = File(File(context.cacheDir, "sketch_download"), sha256(request.uri))
        if (policy.readEnabled && cached.isFile) return cached.readBytes()
        val bytes = httpClient.newCall(Request.Builder().url(request.uri).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${request.uri}")
            response.body?.bytes() ?: throw IOException("Empty body for ${request.uri}")
        }
        if (policy.writeEnabled) {
            cached.parentFile?.mkdirs()
            val tmp = File(cached.path + ".tmp")
            tmp.writeBytes(bytes)
            tmp.renameTo(cached)
        }
        return bytes
    }

    private fun decode(bytes: ByteArray): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("Not a decodable image")
        val metrics = context.resources.displayMetrics
        val maxSide = maxOf(metrics.widthPixels, metrics.heightPixels, 1080)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options) ?: throw IOException("Not a decodable image")
    }

    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
