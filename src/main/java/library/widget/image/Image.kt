/*
 * Composable wrappers that draw a drawable resource or a ready painter with no content
 * description. The name-based ResImage turns a file name into a DrawableResource under a fixed
 * compose resources path, then hands it to the DrawableResource overload. Those resources live in
 * one module-level map that every call shares; it gains one entry per distinct name and nothing
 * here removes entries. The circle variants force a square size and clip it to a circle.
 */
package library.widget.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.painterResource

@Composable
fun ResImage(
    name: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
) {
    // Cached, so each recomposition with the same name reuses one DrawableResource instance
    // instead of building a new one.
    val drawableResource = getOrCreateDrawableResource(name)
    ResImage(drawableResource, modifier, alignment, contentScale, colorFilter)
}

@Composable
fun ResImage(
    res: DrawableResource,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
) {
    Image(
        painter = painterResource(res),
        contentDescription = null,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

@Composable
fun CircleResImage(
    drawableResource: DrawableResource,
    size: Dp,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
) {
    // The caller's modifier comes first, then size sets a square and the clip rounds it, so a
    // 48.dp size draws in a 48 by 48 circle.
    Image(
        painter = painterResource(drawableResource),
        contentDescription = null,
        modifier = modifier.size(size).clip(CircleShape),
        colorFilter = colorFilter
    )
}

@Composable
fun CircleImage(
    painter: Painter,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier.size(size).clip(CircleShape),
    )
}

private const val mComposeResPathPrefix = "composeResources/and.composeapp.generated.resources/drawable/"

// Drawable resources built from a file name, created once and reused
private val mDrawableResourceCache = mutableMapOf<String, DrawableResource>()

/**
 * The name is used as given, so "a.png" yields id "drawable:a.png" and the prefix followed by
 * "a.png" as its only item path. Any extension or subfolder must be part of the name.
 */
private fun getOrCreateDrawableResource(name: String): DrawableResource {
    return mDrawableResourceCache.getOrPut(name) {
        DrawableResource(
            id = "drawable:$name",
            items = setOf(ResourceItem(emptySet(), "$mComposeResPathPrefix$name", -1L, -1L))
        )
    }
}
