/*
 * The image is drawn fitted into the area and moved by a TransformState that transform gestures
 * update, with an optional thirds grid over the crop window. When isCropping becomes true, an
 * effect maps the window's corners back to image pixels and clamps the rectangle into the image.
 * It then cuts that rectangle out with Bitmap.createBitmap and passes it to the latest
 * onCropStart.
 */
package library.widget.cropper

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import kotlin.math.min
import kotlin.math.roundToInt
import library.widget.cropper.draw.ImageDrawCanvas
import library.widget.cropper.model.CropProperties
import library.widget.cropper.state.TransformState
import library.widget.cropper.util.update

/**
 * Shows image fitted into the screen width under a crop window of width x height, placed as
 * DrawRectangleHole / DrawCircleHole place it (horizontally centred, its top at
 * (height of the area - bottomPading) / 2). While cropProperties.crop is on the image can be
 * dragged and pinched; when isCropping turns true the part under the window is cut out and handed
 * to onCropStart.
 */
@Composable
fun ImageCropper(
    modifier: Modifier = Modifier,
    image: ImageBitmap,
    contentDescription: String?,
    cropProperties: CropProperties,
    isCropping: Boolean,
    width: Dp,
    height: Dp,
    bottomPading: Dp,
    onCropWallpaper: () -> Unit = {},
    onCropStart: (ImageBitmap) -> Unit,
) {
    // The state is keyed on image, so a new image starts again at zoom 1 with no pan. maxZoom is
    // read only when the state is created.
    val transformState = remember(image) { TransformState(maxZoom = cropProperties.maxZoom) }
    // The effect keeps running across recompositions, so it reads the callback through this state
    // and calls the newest one.
    val currentOnCropStart by rememberUpdatedState(onCropStart)
    val density = LocalDensity.current
    // The window is laid out over the whole screen width, like the hole drawn over this cropper.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    BoxWithConstraints(
        modifier = modifier
            .requiredWidth(Dp(screenWidth.toFloat()))
            .semantics { if (contentDescription != null) this.contentDescription = contentDescription }
    ) {
        val areaWidth = with(density) { maxWidth.toPx() }
        val areaHeight = with(density) { maxHeight.toPx() }
        // For example, a 1080 x 1920 area and a 2160 x 2160 image give min(0.5, 0.889) = 0.5, so
        // the image is drawn at 1080 x 1080.
        val fitScale = min(areaWidth / image.width, areaHeight / image.height)
        val imageWidth = (image.width * fitScale).roundToInt()
        val imageHeight = (image.height * fitScale).roundToInt()

        // The effect runs each time isCropping changes and does nothing when it turns false. A
        // second crop therefore needs isCropping to go false and then true again.
        LaunchedEffect(isCropping) {
            if (!isCropping || !cropProperties.crop) return@LaunchedEffect
            val window = with(density) {
                val left = (areaWidth - width.toPx()) / 2f
                // For example, at density 3 a 1920 px tall area with bottomPading 200 dp gives top
                // (1920 - 600) / 2 = 660, and a 300 dp window across 1080 px gives left 90.
                val top = (areaHeight - bottomPading.toPx()) / 2f
                floatArrayOf(left, top, left + width.toPx(), top + height.toPx())
            }
            val imageLeft = (areaWidth - imageWidth) / 2f
            val imageTop = (areaHeight - imageHeight) / 2f
            val center = Offset(areaWidth / 2f, areaHeight / 2f)
            // A point on screen maps back through the pan and the zoom about the centre, then
            // through the fit scale, to a pixel of the image.
            fun toImage(x: Float, y: Float): Offset {
                // For example, with zoom 2, no pan and centre (540, 960), the corner (90, 660)
                // maps to (315, 810). With imageTop 420 and fitScale 0.5, that is image pixel
                // (630, 780).
                val q = center + (Offset(x, y) - transformState.pan - center) / transformState.zoom
                return Offset((q.x - imageLeft) / fitScale, (q.y - imageTop) / fitScale)
            }
            val topLeft = toImage(window[0], window[1])
            val bottomRight = toImage(window[2], window[3])
            val x = topLeft.x.roundToInt().coerceIn(0, image.width - 1)
            val y = topLeft.y.roundToInt().coerceIn(0, image.height - 1)
            // The clamps keep the rectangle inside the image with at least one pixel each way, so
            // createBitmap gets a valid area even when the window reaches past the image edge.
            val w = (bottomRight.x.roundToInt() - x).coerceIn(1, image.width - x)
            val h = (bottomRight.y.roundToInt() - y).coerceIn(1, image.height - y)
            val cropped = Bitmap.createBitmap(image.asAndroidBitmap(), x, y, w, h)
            currentOnCropStart(cropped.asImageBitmap())
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(cropProperties.crop) {
                    if (cropProperties.crop) {
                        // Only pan and zoom are used; the centroid and rotation arguments are
                        // dropped.
                        detectTransformGestures { _, pan, zoom, _ -> transformState.onGesture(pan, zoom) }
                    }
                }
        ) {
            ImageDrawCanvas(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { update(transformState) },
                imageBitmap = image,
                imageWidth = imageWidth,
                imageHeight = imageHeight,
            )
            if (cropProperties.showGrid) {
                Canvas(Modifier.fillMaxSize()) {
                    val left = (size.width - width.toPx()) / 2f
                    val top = (size.height - bottomPading.toPx()) / 2f
                    val stroke = 1f
                    for (i in 1..2) {
                        // i = 1 and 2 give the two inner lines each way; for example, a 900 px
                        // window starting at left 90 has vertical lines at 390 and 690.
                        val gx = left + width.toPx() * i / 3f
                        val gy = top + height.toPx() * i / 3f
                        drawLine(Color.White.copy(alpha = 0.5f), Offset(gx, top), Offset(gx, top + height.toPx()), stroke)
                        drawLine(Color.White.copy(alpha = 0.5f), Offset(left, gy), Offset(left + width.toPx(), gy), stroke)
                    }
                }
            }
        }
    }
}
