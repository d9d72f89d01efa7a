/*
 * Composable wrappers that all render through NetImage, each fixing one variant of the image
 * request. Four of them run the nullable model through validateSuffix with their own suffix string
 * and then forward every other argument unchanged. CircleNetImage instead passes the model as it
 * is and adds a fixed size and a circular clip. Everything beyond the argument it is given,
 * including loading and placeholder handling, belongs to NetImage.
 */
package platform.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.vector_common_image_path_error
import and.composeapp.generated.resources.vector_common_thumbnail

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

import business.common.validateSuffix

import org.jetbrains.compose.resources.DrawableResource

@Composable
fun LargeNetImage(
    model: String?,
    modifier: Modifier = Modifier,
    placeholder: DrawableResource = Res.drawable.vector_common_thumbnail,
    error: DrawableResource = Res.drawable.vector_common_image_path_error,
    placeColor: Color = Color.Transparent,
    errorColor: Color = Color.Transparent,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    repeatCount: Int = -1,
    listener: NetImageListener? = null,
) {
    // Only the url differs from the caller's arguments: the model goes through validateSuffix with
    // "-large". What a null or already-suffixed model becomes is decided there, not here.
    NetImage(
        url = validateSuffix(model, "-large"),
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        placeColor = placeColor,
        errorColor = errorColor,
        contentScale = contentScale,
        colorFilter = colorFilter,
        repeatCount = repeatCount,
        listener = listener,
    )
}

/**
 * This is the only suffix wrapper that exposes and forwards animated. The other three leave that
 * argument to NetImage's default.
 */
@Composable
fun ThumbnailNetImage(
    model: String?,
    modifier: Modifier = Modifier,
    placeholder: DrawableResource = Res.drawable.vector_common_thumbnail,
    error: DrawableResource = Res.drawable.vector_common_image_path_error,
    placeColor: Color = Color.Transparent,
    errorColor: Color = Color.Transparent,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    repeatCount: Int = -1,
    listener: NetImageListener? = null,
    animated: Boolean = true,
) {
    // The "-thumbnail" suffix is the only change to the model; animated is passed through as
    // given, with a default of true.
    NetImage(
        url = validateSuffix(model, "-thumbnail"),
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        placeColor = placeColor,
        errorColor = errorColor,
        contentScale = contentScale,
        colorFilter = colorFilter,
        repeatCount = repeatCount,
        listener = listener,
        animated = animated,
    )
}

/**
 * Same shape as LargeNetImage; only the suffix string passed to validateSuffix differs.
 */
@Composable
fun PreviewNetImage(
    model: String?,
    modifier: Modifier = Modifier,
    placeholder: DrawableResource = Res.drawable.vector_common_thumbnail,
    error: DrawableResource = Res.drawable.vector_common_image_path_error,
    placeColor: Color = Color.Transparent,
    errorColor: Color = Color.Transparent,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    repeatCount: Int = -1,
    listener: NetImageListener? = null,
) {
    NetImage(
        url = validateSuffix(model, "-preview"),
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        placeColor = placeColor,
        errorColor = errorColor,
        contentScale = contentScale,
        colorFilter = colorFilter,
        repeatCount = repeatCount,
        listener = listener,
    )
}

/**
 * Adds reSize, forwarded to NetImage with a default of 200 by 200. CircleNetImage shares that
 * default.
 */
@Composable
fun HeadNetImage(
    model: String?,
    modifier: Modifier = Modifier,
    placeholder: DrawableResource = Res.drawable.vector_common_thumbnail,
    error: DrawableResource = Res.drawable.vector_common_image_path_error,
    placeColor: Color = Color.Transparent,
    errorColor: Color = Color.Transparent,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    repeatCount: Int = -1,
    listener: NetImageListener? = null,
    reSize: IntSize = IntSize(width = 200, height = 200),
) {
    NetImage(
        url = validateSuffix(model, "-head"),
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        placeColor = placeColor,
        errorColor = errorColor,
        contentScale = contentScale,
        colorFilter = colorFilter,
        repeatCount = repeatCount,
        listener = listener,
        reSize = reSize,
    )
}

/**
 * Unlike the wrappers above, this one skips validateSuffix, and its placeholder and placeColor are
 * nullable, with placeColor defaulting to null. It takes no error drawable, errorColor,
 * repeatCount, listener or animated, so NetImage's own defaults apply to those.
 */
@Composable
fun CircleNetImage(
    model: String?,
    size: Dp,
    modifier: Modifier = Modifier,
    placeholder: DrawableResource? = Res.drawable.avatar_placeholder,
    placeColor: Color? = null,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = null,
    reSize: IntSize = IntSize(width = 200, height = 200),
) {
    // The caller's modifier comes first, then size, then clip. The image is therefore drawn in a
    // size by size box and clipped to the circle inscribed in it; for example, size 48.dp yields a
    // 48.dp circle. Any caller padding applies outside that box.
    NetImage(
        url = model,
        modifier = modifier
            .size(size)
            .clip(CircleShape),
        placeholder = placeholder,
        placeColor = placeColor,
        contentScale = contentScale,
        colorFilter = colorFilter,
        reSize = reSize,
    )
}
