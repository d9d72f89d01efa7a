/*
 * Draws a bitmap as a stretchable nine-patch in Compose: the corners keep their size, the edge
 * strips stretch along one axis, and the centre stretches both ways. Cap insets are pixel values,
 * built from dp by density or scaled from design-size numbers. The URL, drawable and bitmap
 * overloads all end in the bitmap overload. That overload can mirror the image and swap its side
 * caps, then paints through drawNinePatch behind a Box and pads the content. drawNinePatch shrinks
 * caps that do not fit the target and paints nine cells through drawNinePatchCell.
 */
package library.widget.image

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.imageResource
import platform.widget.NetImage

/**
 * Copies the bitmap into a new Argb8888 bitmap of the same size. The canvas is translated by the
 * width and then scaled by -1 on x, so a source pixel at x lands at w - x. Without the translate,
 * the flipped image would fall at negative x, outside the output.
 */
private fun ImageBitmap.mirroredHorizontally(): ImageBitmap {
    val w = width
    val h = height
    val out = ImageBitmap(w, h, ImageBitmapConfig.Argb8888)
    val canvas = Canvas(out)
    canvas.translate(w.toFloat(), 0f)
    canvas.scale(-1f, 1f)
    canvas.drawImage(this, Offset.Zero, Paint())
    return out
}

/**
 * Converts each dp value to whole pixels with the current density; for example, 8.dp at density
 * 2.5 gives 20 px. A new insets object is built on every call.
 */
@Composable
fun rememberNinePatchCapInsets(
    left: Dp,
    top: Dp,
    right: Dp,
    bottom: Dp,
): NinePatchCapInsets {
    val density = LocalDensity.current
    return with(density) {
        NinePatchCapInsets(
            left = left.roundToPx(),
            top = top.roundToPx(),
            right = right.roundToPx(),
            bottom = bottom.roundToPx(),
        )
    }
}

/** 四边相同粗细。 */
@Composable
fun rememberNinePatchCapInsets(all: Dp): NinePatchCapInsets =
    rememberNinePatchCapInsets(left = all, top = all, right = all, bottom = all)

/** 水平与垂直分别指定。 */
@Composable
fun rememberNinePatchCapInsets(
    horizontal: Dp,
    vertical: Dp,
): NinePatchCapInsets =
    rememberNinePatchCapInsets(
        left = horizontal,
        top = vertical,
        right = horizontal,
        bottom = vertical,
    )

/**
 * 按设计稿尺寸给出的 cap，换算为 [drawable] 实际像素尺寸下的 cap。
 */
@Composable
fun rememberNinePatchCapInsetsFromDesign(
    drawable: DrawableResource,
    designWidth: Int,
    designHeight: Int,
    capLeft: Int,
    capTop: Int,
    capRight: Int,
    capBottom: Int,
): NinePatchCapInsets {
    val bitmap = imageResource(drawable)
    // Keyed on the bitmap and all six ints, so the scaling reruns only when one of them changes.
    // The math is integer and multiplies before dividing, so results truncate. For example,
    // capLeft 30 on a 120-wide design with a 360-wide image gives 30 * 360 / 120 = 90.
    return remember(
        bitmap,
        designWidth,
        designHeight,
        capLeft,
        capTop,
        capRight,
        capBottom,
    ) {
        val iw = bitmap.width.coerceAtLeast(1)
        val ih = bitmap.height.coerceAtLeast(1)
        NinePatchCapInsets(
            left = capLeft * iw / designWidth,
            top = capTop * ih / designHeight,
            right = capRight * iw / designWidth,
            bottom = capBottom * ih / designHeight,
        )
    }
}

@Composable
fun NinePatchImage(
    url: String?,
    capInsets: NinePatchCapInsets,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    mirrorHorizontal: Boolean = false,
) {
    // The state is keyed on url, so a new url starts from null. The effect below also restarts on
    // url change, which cancels the earlier fetch.
    var loaded by remember(url) { mutableStateOf<ImageBitmap?>(null) }

    LaunchedEffect(url) {
        // Clearing first makes the NetImage fallback show while the fetch for this url runs. A
        // blank url leaves the state null.
        loaded = null
        if (url.isNullOrBlank()) return@LaunchedEffect
        loaded = fetchNetworkImageBitmap(url)
    }

    val bitmap = loaded
    // Until a bitmap arrives, a non-blank url is shown whole with NetImage, stretched by
    // FillBounds with no nine-patch and capInsets ignored. Mirroring is done by the layer's scaleX
    // of -1. A blank url draws nothing.
    if (bitmap == null) {
        if (!url.isNullOrBlank()) {
            val mod = if (mirrorHorizontal) {
                modifier.graphicsLayer { scaleX = -1f }
            } else {
                modifier
            }
            NetImage(
                url = url,
                modifier = mod,
                placeholder = null,
                error = null,
                placeColor = null,
                errorColor = null,
                contentScale = ContentScale.FillBounds,
                colorFilter = colorFilter,
            )
        }
    } else {
        // The loaded bitmap goes through the bitmap overload with default alignment and padding
        // and no content.
        NinePatchImage(
            imageBitmap = bitmap,
            capInsets = capInsets,
            modifier = modifier,
            colorFilter = colorFilter,
            mirrorHorizontal = mirrorHorizontal,
        )
    }
}

/**
 * 通过 [contentAlignment] 指定容器内容的对齐方式（如 [Alignment.Center]）。
 *
 * @param mirrorHorizontal true 时水平镜像。
 * @param contentPadding 不传则与 [capInsets] 一致；与设计稿四边不一致时可单独设置内容内边距。
 */
@Composable
fun NinePatchImage(
    drawable: DrawableResource,
    capInsets: NinePatchCapInsets,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    contentPadding: NinePatchCapInsets? = null,
    colorFilter: ColorFilter? = null,
    mirrorHorizontal: Boolean = false,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // Loads the resource as an ImageBitmap and forwards every argument unchanged.
    val bitmap = imageResource(drawable)
    NinePatchImage(
        imageBitmap = bitmap,
        capInsets = capInsets,
        modifier = modifier,
        contentAlignment = contentAlignment,
        contentPadding = contentPadding,
        colorFilter = colorFilter,
        mirrorHorizontal = mirrorHorizontal,
        content = content,
    )
}

@Composable
fun NinePatchImage(
    imageBitmap: ImageBitmap,
    capInsets: NinePatchCapInsets,
    modifier: Modifier = Modifier,
    /** 容器内容在画布内的对齐方式（见 Compose [Alignment]） */
    contentAlignment: Alignment = Alignment.TopStart,
    /**
     * 内部子节点的内边距来源；不传则与 [capInsets] 一致（九宫格四边 cap 即内容边距）。
     */
    contentPadding: NinePatchCapInsets? = null,
    colorFilter: ColorFilter? = null,
    /** 为 true 时将整张图水平翻转后再做 9-patch，左右 cap 随之对调。 */
    mirrorHorizontal: Boolean = false,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // The mirrored copy is remembered per bitmap, so the offscreen draw runs only when the bitmap
    // changes, not on every recomposition.
    val effectiveBitmap = if (mirrorHorizontal) {
        remember(imageBitmap) { imageBitmap.mirroredHorizontally() }
    } else {
        imageBitmap
    }
    // After the flip, the source's right edge sits on the left, so the side caps trade places. For
    // example, left 10 and right 30 become left 30 and right 10.
    val effectiveCap = if (mirrorHorizontal) {
        remember(capInsets) {
            NinePatchCapInsets(
                left = capInsets.right,
                top = capInsets.top,
                right = capInsets.left,
                bottom = capInsets.bottom,
            )
        }
    } else {
        capInsets
    }
    val density = LocalDensity.current
    // An explicit contentPadding is used as given and is not swapped when mirroring, while the
    // fallback effectiveCap already is. Pixels become dp through density, and negatives are
    // clamped to 0 because padding rejects negative values.
    val insetsForPadding = contentPadding ?: effectiveCap
    val paddingModifier = with(density) {
        Modifier.padding(
            start = insetsForPadding.left.toDp().coerceAtLeast(0.dp),
            top = insetsForPadding.top.toDp().coerceAtLeast(0.dp),
            end = insetsForPadding.right.toDp().coerceAtLeast(0.dp),
            bottom = insetsForPadding.bottom.toDp().coerceAtLeast(0.dp),
        )
    }

    // drawBehind receives the box's laid-out size, so the nine-patch fills whatever size the
    // modifier and content give the outer Box.
    Box(
        modifier = modifier.drawBehind {
            drawNinePatch(
                image = effectiveBitmap,
                capInsets = effectiveCap,
                dstSize = size,
                colorFilter = colorFilter,
            )
        },
        contentAlignment = contentAlignment,
    ) {
        // The inner Box fills the outer one and applies the padding, so content is aligned within
        // the area inside the insets.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(paddingModifier),
            contentAlignment = contentAlignment,
        ) {
            content()
        }
    }
}

/**
 * A nine-patch with no content, TopStart alignment, no extra padding and no mirroring.
 */
@Composable
fun NinePatchBackground(
    drawable: DrawableResource,
    capInsets: NinePatchCapInsets,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
) {
    NinePatchImage(
        drawable = drawable,
        capInsets = capInsets,
        modifier = modifier,
        colorFilter = colorFilter,
    )
}

/**
 * Splits source and target into three columns and three rows and paints each of the nine cells
 * with drawNinePatchCell. The corners map at their (possibly shrunk) size, and the middle strips
 * stretch.
 */
fun DrawScope.drawNinePatch(
    image: ImageBitmap,
    capInsets: NinePatchCapInsets,
    dstSize: Size,
    colorFilter: ColorFilter? = null,
) {
    val srcW = image.width
    val srcH = image.height
    // Nothing is drawn for an empty image or an empty target.
    if (srcW <= 0 || srcH <= 0 || dstSize.width <= 0f || dstSize.height <= 0f) return

    // Each cap is clamped to the source size on its own, so left + right can still exceed srcW.
    // The rr, bb, sw and sh steps below handle that case.
    val l = capInsets.left.coerceIn(0, srcW)
    val t = capInsets.top.coerceIn(0, srcH)
    val r = capInsets.right.coerceIn(0, srcW)
    val b = capInsets.bottom.coerceIn(0, srcH)

    // The target size is truncated to whole pixels, at least 1, so all cell rectangles are
    // integer.
    val dw = dstSize.width.toInt().coerceAtLeast(1)
    val dh = dstSize.height.toInt().coerceAtLeast(1)

    // 目标四角宽度不能超过目标区域，否则角会叠在一起。
    var leftWidth = l
    var rightWidth = r
    var topHeight = t
    var bottomHeight = b
    // Shrinks both side caps by the same factor, and the right cap takes the remainder so the two
    // sum exactly to dw. For example, l 40 and r 60 in dw 50 give s 0.5, left 20 and right 30.
    if (leftWidth + rightWidth > dw) {
        val s = dw.toFloat() / (leftWidth + rightWidth).toFloat()
        leftWidth = (leftWidth * s).toInt().coerceAtLeast(0)
        rightWidth = (dw - leftWidth)
    }
    if (topHeight + bottomHeight > dh) {
        val s = dh.toFloat() / (topHeight + bottomHeight).toFloat()
        topHeight = (topHeight * s).toInt().coerceAtLeast(0)
        bottomHeight = (dh - topHeight)
    }

    // These are the source and target sizes of the stretchable middle. They are 0 when the caps
    // use the whole span, and the middle cells are then skipped.
    val sw = (srcW - l - r).coerceAtLeast(0)
    val sh = (srcH - t - b).coerceAtLeast(0)
    val dw2 = (dw - leftWidth - rightWidth).coerceAtLeast(0)
    val dh2 = (dh - topHeight - bottomHeight).coerceAtLeast(0)

    // 角在目标中的尺寸用缩放后的 leftWidth / topHeight 等，而非原始 l/t。
    val cornerSrcL = l.coerceIn(0, srcW)
    val cornerSrcT = t.coerceIn(0, srcH)
    // Limits the right and bottom source caps to what the left and top caps leave, so those cells
    // never start before them. For example, srcW 100, l 70 and r 50 give rr 30, starting at x 70.
    val rr = r.coerceIn(0, srcW - cornerSrcL)
    val bb = b.coerceIn(0, srcH - cornerSrcT)

    // 顶边三格
    drawNinePatchCell(
        image,
        0,
        0,
        cornerSrcL,
        cornerSrcT,
        0,
        0,
        leftWidth,
        topHeight,
        colorFilter,
    )
    // The top edge strip stretches only horizontally, from sw source pixels to dw2 target pixels.
    drawNinePatchCell(
        image,
        cornerSrcL,
        0,
        sw,
        cornerSrcT,
        leftWidth,
        0,
        dw2,
        topHeight,
        colorFilter,
    )
    // The right column starts at leftWidth + dw2, which is dw - rightWidth, so it stays flush with
    // the right edge.
    drawNinePatchCell(
        image,
        srcW - rr,
        0,
        rr,
        cornerSrcT,
        leftWidth + dw2,
        0,
        rightWidth,
        topHeight,
        colorFilter,
    )
    // 中间三格
    drawNinePatchCell(
        image,
        0,
        cornerSrcT,
        cornerSrcL,
        sh,
        0,
        topHeight,
        leftWidth,
        dh2,
        colorFilter,
    )
    // The centre cell stretches in both directions.
    drawNinePatchCell(
        image,
        cornerSrcL,
        cornerSrcT,
        sw,
        sh,
        leftWidth,
        topHeight,
        dw2,
        dh2,
        colorFilter,
    )
    drawNinePatchCell(
        image,
        srcW - rr,
        cornerSrcT,
        rr,
        sh,
        leftWidth + dw2,
        topHeight,
        rightWidth,
        dh2,
        colorFilter,
    )
    // 底边三格
    drawNinePatchCell(
        image,
        0,
        srcH - bb,
        cornerSrcL,
        bb,
        0,
        topHeight + dh2,
        leftWidth,
        bottomHeight,
        colorFilter,
    )
    drawNinePatchCell(
        image,
        cornerSrcL,
        srcH - bb,
        sw,
        bb,
        leftWidth,
        topHeight + dh2,
        dw2,
        bottomHeight,
        colorFilter,
    )
    drawNinePatchCell(
        image,
        srcW - rr,
        srcH - bb,
        rr,
        bb,
        leftWidth + dw2,
        topHeight + dh2,
        rightWidth,
        bottomHeight,
        colorFilter,
    )
}

private fun DrawScope.drawNinePatchCell(
    image: ImageBitmap,
    srcX: Int,
    srcY: Int,
    srcW: Int,
    srcH: Int,
    dstX: Int,
    dstY: Int,
    dstW: Int,
    dstH: Int,
    colorFilter: ColorFilter?,
) {
    // Skips zero-size cells, such as the middle ones when the caps fill the span or the corners
    // when a cap is 0.
    if (srcW <= 0 || srcH <= 0 || dstW <= 0 || dstH <= 0) return
    drawContext.canvas.drawImageRect(
        image = image,
        srcOffset = IntOffset(srcX, srcY),
        srcSize = IntSize(srcW, srcH),
        dstOffset = IntOffset(dstX, dstY),
        dstSize = IntSize(dstW, dstH),
        paint = Paint().apply {
            // A fresh Paint is made for each cell, and the filter is set only when one is given.
            if (colorFilter != null) this.colorFilter = colorFilter
        },
    )
}
