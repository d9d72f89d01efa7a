/*
 * Stand-in for Sketch's requests (com.github.panpf.sketch.request: ImageRequest and its builder
 * options, ComposableImageRequest), part of the small working Sketch replacement in stubs/. Only
 * the options the app sets. Animated images are shown by their first frame, so disallowAnimatedImage
 * and repeatCount are kept on the request and change nothing in what is drawn.
 */
package com.github.panpf.sketch.request

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.github.panpf.sketch.cache.CachePolicy
import org.jetbrains.compose.resources.DrawableResource

/** What to show while loading or after a failure. */
sealed interface StateImage {
    class Resource(val resource: DrawableResource) : StateImage
    class ColorFill(val color: Color) : StateImage
}

/** Free values that extensions attach to a request. */
class Extras internal constructor(private val values: Map<String, Any?>) {
    @Suppress("UNCHECKED_CAST")
    fun <T> value(key: String): T? = values[key] as T?
}

class ImageRequest private constructor(
    val context: Context,
    val uri: String,
    val downloadCachePolicy: CachePolicy,
    val resultCachePolicy: CachePolicy,
    val allowNullImage: Boolean,
    val placeholderImage: StateImage?,
    val errorImage: StateImage?,
    val extras: Extras?,
) {
    override fun equals(other: Any?): Boolean = other is ImageRequest && key == other.key

    override fun hashCode(): Int = key.hashCode()

    private val key: String
        get() = "$uri|$downloadCachePolicy|$resultCachePolicy|$allowNullImage"

    class Builder(private val context: Context, private val uri: String?) {
        private var downloadCachePolicy = CachePolicy.ENABLED
        private var resultCachePolicy = CachePolicy.ENABLED
        private var allowNullImage = false
        internal var placeholderImage: StateImage? = null
        internal var errorImage: StateImage? = null
        private val extras = LinkedHashMap<String, Any?>()

        fun downloadCachePolicy(policy: CachePolicy): Builder = apply { downloadCachePolicy = policy }

        /**
         * The policy set here only enters the equality key. No decoded result is written to or
         * read from disk, unlike Sketch, which keeps a result disk cache governed by this policy.
         */
        fun resultCachePolicy(policy: CachePolicy): Builder = apply { resultCachePolicy = policy }

        fun allowNullImage(allow: Boolean? = true): Builder = apply { allowNullImage = allow == true }

        fun setExtra(key: String, value: Any?): Builder = apply { extras[key] = value }

        fun build(): ImageRequest = ImageRequest(
            context, uri.orEmpty(), downloadCachePolicy, resultCachePolicy, allowNullImage, placeholderImage, errorImage,
            if (extras.isEmpty()) null else Extras(LinkedHashMap(extras)),
        )
    }
}

fun ImageRequest(context: Context, uri: String?, configBlock: (ImageRequest.Builder.() -> Unit)? = null): ImageRequest =
    ImageRequest.Builder(context, uri).apply { configBlock?.invoke(this) }.build()

@Composable
fun ComposableImageRequest(uri: String?, configBlock: @Composable (ImageRequest.Builder.() -> Unit)? = null): ImageRequest {
    val builder = ImageRequest.Builder(LocalContext.current, uri)
    configBlock?.invoke(builder)
    return builder.build()
}

fun ImageRequest.Builder.placeholder(resource: DrawableResource): ImageRequest.Builder =
    apply { placeholderImage = StateImage.Resource(resource) }

fun ImageRequest.Builder.placeholder(color: Color): ImageRequest.Builder =
    apply { placeholderImage = StateImage.ColorFill(color) }

fun ImageRequest.Builder.error(resource: DrawableResource): ImageRequest.Builder =
    apply { errorImage = StateImage.Resource(resource) }

fun ImageRequest.Builder.error(color: Color): ImageRequest.Builder =
    apply { errorImage = StateImage.ColorFill(color) }

const val DISALLOW_ANIMATED_IMAGE_KEY = "sketch#disallowAnimatedImage"
const val REPEAT_COUNT_KEY = "sketch#repeatCount"

fun ImageRequest.Builder.disallowAnimatedImage(disallow: Boolean? = true): ImageRequest.Builder =
    setExtra(DISALLOW_ANIMATED_IMAGE_KEY, disallow)

fun ImageRequest.Builder.repeatCount(repeatCount: Int?): ImageRequest.Builder =
    setExtra(REPEAT_COUNT_KEY, repeatCount)
