/*
 * Shows a guide layer that dims the whole screen except a circle around a given point, with an
 * arrow image, a title and subtitle, and a button to dismiss it. The outer Box stacks its children
 * in order, so later ones sit above earlier ones: a layer that catches every tap, then the dimmed
 * canvas with its clickable hole, then the arrow, then the text column. targetCenter is read as
 * pixels in the overlay's own local space, because it is used directly as the canvas circle centre
 * and as the hit box offset.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.guide_arrow
import and.composeapp.generated.resources.mall_integral_i_know
import and.composeapp.generated.resources.same_city_roaming_guide_subtitle
import and.composeapp.generated.resources.same_city_roaming_guide_title
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorCyan
import org.jetbrains.compose.resources.stringResource

@Composable
fun SameCityRoamingGuideOverlay(
    targetCenter: Offset?,
    onDismiss: () -> Unit,
    onTargetClick: () -> Unit,
) {
    // With a null centre nothing is drawn, so the guide only appears once the caller supplies a
    // target position.
    if (targetCenter == null) return
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Swallows taps outside the highlighted target
        Box(
            modifier = Modifier
                .matchParentSize()
                .noIndicationClickable {},
        )
        // Because this comes after the catch-all layer, its hit box sits above it: taps inside the
        // hole reach onTargetClick, and taps anywhere else go to the empty handler.
        GuideDimOverlay(
            targetCenter = targetCenter,
            highlightRadius = GuideHighlightRadius,
            onTargetClick = onTargetClick,
        )
        // statusBarsPadding comes before the fixed padding, so the 35dp top gap is added below the
        // status bar inset; the 10dp start padding pushes the arrow right of true centre.
        ResImage(
            res = Res.drawable.guide_arrow,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(start = 10.dp, top = 35.dp)
                .size(width = 92.dp, height = 122.dp),
        )
        // The text block is placed at fixed offsets from the top-end corner and does not follow
        // targetCenter.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .align(Alignment.TopEnd)
                .padding(top = 140.dp, end = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(Res.string.same_city_roaming_guide_title),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 28.sp,
            )
            Text(
                text = stringResource(Res.string.same_city_roaming_guide_subtitle),
                modifier = Modifier.padding(top = 6.dp),
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
            // Modifier order matters here: the 13dp top padding is outside the background, so that
            // gap stays uncoloured. The clickable comes after the background, so the whole pill,
            // including the 16dp and 5dp inner padding, responds to taps.
            Text(
                text = stringResource(Res.string.mall_integral_i_know),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 13.dp)
                    .background(themeColorCyan, RoundedCornerShape(8.dp))
                    .noIndicationClickable { onDismiss() }
                    .padding(horizontal = 16.dp, vertical = 5.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun GuideDimOverlay(
    targetCenter: Offset,
    highlightRadius: Dp,
    onTargetClick: () -> Unit,
) {
    val density = LocalDensity.current
    // The radius is converted to pixels once, so the canvas circle and the hit box offset use the
    // same value.
    val highlightRadiusPx = with(density) { highlightRadius.toPx() }
    Box(modifier = Modifier.fillMaxSize()) {
        // Offscreen compositing so the cleared circle punches through the dim layer
        Canvas(modifier = Modifier.fillMaxSize().graphicsLayer {
            // Without an offscreen buffer, the Clear circle would also erase the content under the
            // overlay instead of just cutting the dim layer.
            compositingStrategy = CompositingStrategy.Offscreen
        }) {
            // The alpha byte 0xCC gives roughly 80% opacity over dark grey.
            drawRect(color = Color(0xCC333333))
            // BlendMode.Clear zeroes these pixels, so the colour given here has no visible effect.
            drawCircle(
                color = Color.Black,
                radius = highlightRadiusPx,
                center = targetCenter,
                blendMode = BlendMode.Clear,
            )
            // The stroke is centred on the radius, so half of the 2.5dp ring falls inside the hole
            // and half over the dim layer.
            drawCircle(
                color = Color.White,
                radius = highlightRadiusPx,
                center = targetCenter,
                style = Stroke(width = 2.5.dp.toPx()),
            )
        }
        Box(
            modifier = Modifier
                .align(alignment = Alignment.TopStart)
                .offset {
                    // For example, with the centre at (200, 300), a radius of 20dp and a density
                    // of 3, the radius is 60px. The box starts at (140, 240) and is 120px square,
                    // so it bounds the circle, and its corners outside the circle are clickable
                    // too.
                    IntOffset(
                        x = (targetCenter.x - highlightRadiusPx).roundToInt(),
                        y = (targetCenter.y - highlightRadiusPx).roundToInt(),
                    )
                }
                .size(highlightRadius * 2)
                .noIndicationClickable { onTargetClick() },
        )
    }
}

/**
 * This one value sets both the drawn hole and the size of the tap box.
 */
private val GuideHighlightRadius = 20.dp
