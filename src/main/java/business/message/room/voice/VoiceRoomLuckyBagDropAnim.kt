/*
 * Plays a full-screen lucky-bag animation made of a dimmed mask, a title image and a large bag
 * image. One LaunchedEffect drives five Animatable values: the mask and title fade in while the
 * bag fades in and grows at the centre, then everything holds for one second. Next the mask and
 * title fade out while the bag shrinks and moves toward targetCenterInRoot. Composition reads
 * these values each frame to place, scale and fade the images, and onFinished runs after the
 * flight.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_lucky_bag_big_bag
import and.composeapp.generated.resources.bg_lucky_bag_full_title
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import library.extension.noIndicationClickable
import library.widget.image.ResImage

/**
 * Layout size of the bag. The offset below centres this box on the interpolated point.
 */
private val BigBagDisplaySize = 200.dp

private val TitleDisplayWidth = 326.dp

/**
 * Visual size the bag should reach at the target. It is used only to derive endScale.
 */
private val CornerBagSize = 30.dp

@Composable
fun LuckyBagDropOverlay(
    targetCenterInRoot: Offset?,
    onFinished: () -> Unit,
) {
    val density = LocalDensity.current
    val bigPx = with(density) { BigBagDisplaySize.toPx() }
    val cornerPx = with(density) { CornerBagSize.toPx() }
    // Example: 30 dp / 200 dp = 0.15, which lies inside 0.12..0.25 and is kept. Density cancels
    // out because both sizes convert with the same density.
    val endScale = (cornerPx / bigPx).coerceIn(0.12f, 0.25f)

    val blackAlpha = remember { Animatable(0f) }
    val titleAlpha = remember { Animatable(0f) }
    // The bag starts at 72% of full size, so the first phase reads as a pop up to 1.
    val bagScale = remember { Animatable(0.72f) }
    val bagAlpha = remember { Animatable(0f) }
    val bagFly = remember { Animatable(0f) }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val startX = constraints.maxWidth / 2f
        val startY = constraints.maxHeight / 2f
        // A null target or a non-positive coordinate falls back per axis to 36 dp and 160 dp,
        // measured in this overlay's pixel space.
        val targetX = targetCenterInRoot?.x?.takeIf { it > 0f } ?: with(density) { 36.dp.toPx() }
        val targetY = targetCenterInRoot?.y?.takeIf { it > 0f } ?: with(density) { 160.dp.toPx() }

        // Fade in and pop the bag, hold, then fade out while the bag shrinks and flies to the target.
        LaunchedEffect(Unit) {
            // Launched children run concurrently, while the unlaunched animateTo suspends, so the
            // hold starts only after the 420 ms scale animation.
            launch { blackAlpha.animateTo(0.58f, tween(280, easing = LinearOutSlowInEasing)) }
            launch { bagAlpha.animateTo(1f, tween(220)) }
            launch { titleAlpha.animateTo(1f, tween(320, easing = LinearOutSlowInEasing)) }
            bagScale.animateTo(1f, tween(420, easing = FastOutSlowInEasing))
            delay(1_000)
            launch { blackAlpha.animateTo(0f, tween(360, easing = LinearOutSlowInEasing)) }
            launch { titleAlpha.animateTo(0f, tween(220)) }
            launch { bagScale.animateTo(endScale, tween(720, easing = FastOutSlowInEasing)) }
            // Awaiting the 720 ms flight also covers the launched scale (720 ms) and the fades
            // (360 ms and 220 ms), so all of them end before onFinished.
            bagFly.animateTo(1f, tween(720, easing = FastOutSlowInEasing))
            delay(40)
            onFinished()
        }

        // Reading .value here recomposes each frame. Example: with progress 0.5, startX 540 and
        // targetX 36, bagLeft is 288.
        val progress = bagFly.value
        val bagLeft = startX + (targetX - startX) * progress
        val bagTop = startY + (targetY - startY) * progress
        val scale = bagScale.value

        // Dimmed mask that swallows clicks while the overlay is shown.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = blackAlpha.value))
                .noIndicationClickable { },
        )

        ResImage(
            res = Res.drawable.bg_lucky_bag_full_title,
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = (-118).dp)
                .width(TitleDisplayWidth)
                .graphicsLayer { alpha = titleAlpha.value },
            contentScale = ContentScale.FillWidth,
        )

        ResImage(
            res = Res.drawable.bg_lucky_bag_big_bag,
            modifier = Modifier
                .offset {
                    // Half of bigPx is subtracted so the interpolated point is the bag's centre.
                    // Example: with bigPx 600 and centre 540, left is 240.
                    IntOffset(
                        x = (bagLeft - bigPx / 2f).roundToInt(),
                        y = (bagTop - bigPx / 2f).roundToInt(),
                    )
                }
                .size(BigBagDisplaySize)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                    alpha = bagAlpha.value
                    // Scaling about the centre keeps the shrinking bag centred on its path point.
                    transformOrigin = TransformOrigin.Center
                },
            contentScale = ContentScale.Fit,
        )
    }
}
