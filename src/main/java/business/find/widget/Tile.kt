/*
 * Draws press-responsive gradient tiles that tilt toward the touch point and shrink while held,
 * then ease back when the touch ends. The slot-based Tile owns the gesture and the animated
 * graphics layer. The second Tile fills its background, icon and text slots with a horizontal
 * gradient, an end-aligned image and a white start-aligned label. The named tiles each fix a full
 * width, a gradient, a label and an icon, and pass their click handler straight through.
 * TileSlider clips a rounded box around an ImageBanner that draws the content for each index.
 */
package business.find.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.find_header_voice_match
import and.composeapp.generated.resources.ic_find_header_doll_machine
import and.composeapp.generated.resources.ic_find_header_mate
import and.composeapp.generated.resources.ic_find_header_story
import and.composeapp.generated.resources.ic_find_header_tavern
import and.composeapp.generated.resources.ic_find_header_voice
import and.composeapp.generated.resources.ic_find_header_voice_match

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.me.widget.banner.ImageBanner

import kotlin.Unit

import library.extension.ColorA
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

/**
 * Slots are drawn background, then icon, then text, so the label sits on top wherever it overlaps
 * the icon. The clip comes after the graphics layer in the chain, so the clipped shape tilts and
 * scales along with the content.
 */
@Composable
fun Tile(
    modifier: Modifier,
    clipShape: Shape,
    background: @Composable BoxScope.() -> Unit,
    text: @Composable BoxScope.() -> Unit,
    icon: @Composable BoxScope.() -> Unit,
    onClick: () -> Unit
) {
    // The gesture writes only these targets, and the layer reads only the animated values that
    // follow them, so each press and release eases in instead of jumping.
    var targetRotationX by remember { mutableStateOf(0f) }
    var targetRotationY by remember { mutableStateOf(0f) }
    var targetScale by remember { mutableStateOf(1f) }
    val animatedRotationX by animateFloatAsState(targetRotationX)
    val animatedRotationY by animateFloatAsState(targetRotationY)
    val animatedScale by animateFloatAsState(targetScale)
    Box(
        modifier = modifier
            .pointerInput(null) {
                // awaitEachGesture waits for a new first down after each gesture ends, so every
                // press runs one tilt, click check and reset cycle.
                awaitEachGesture {
                    val event = awaitFirstDown()
                    val width = this.size.width / 2f
                    val height = this.size.height / 2f
                    // Maps the press to -1..1 from the centre. With a width of 200 px, a press at
                    // x = 150 gives (150 - 100) / 100 = 0.5, so rotationY becomes 2.5.
                    val x = (event.position.x - width) / width
                    val y = (event.position.y - height) / height
                    // Tilt towards the pressed point and shrink slightly while held
                    targetRotationX = y.coerceIn(-1f, 1f) * -5F
                    // The signs differ so the pressed edge dips. A press at the top (y = -1) gives
                    // rotationX = 5, and a press at the right (x = 1) gives rotationY = 5.
                    targetRotationY = 5F * x.coerceIn(-1f, 1f)
                    targetScale = 0.9F
                    try {
                        // This returns null when the gesture is cancelled, for example when the
                        // pointer is dragged off the tile, so onClick fires only on a real
                        // release.
                        val up = waitForUpOrCancellation()
                        if (up != null) {
                            onClick()
                        }
                    } catch (_: Exception) {
                        // Interrupted gesture: the tile is reset below
                    }
                    // The reset runs after a release, a cancel or a caught exception.
                    targetRotationX = 0f
                    targetRotationY = 0f
                    targetScale = 1f
                }
            }
            .graphicsLayer {
                rotationX = animatedRotationX
                rotationY = animatedRotationY
                scaleX = animatedScale
                scaleY = animatedScale
            }
            .clip(clipShape),
    ) {
        background()
        icon()
        text()
    }
}

/**
 * The default shape rounds the bottom-start corner more than the others, at 12 dp against 8 dp.
 */
@Composable
fun Tile(
    modifier: Modifier,
    clipShape: Shape = RoundedCornerShape(
        topStart = 8.dp,
        topEnd = 8.dp,
        bottomEnd = 8.dp,
        bottomStart = 12.dp
    ),
    backgroundColor: List<Color>,
    text: String,
    icon: DrawableResource,
    onClick: () -> Unit
) {
    // The gradient box uses matchParentSize, so it does not add to the tile's size. The tile is
    // sized by the caller's modifier, the label and the icon.
    Tile(
        modifier = modifier,
        clipShape = clipShape,
        background = {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Brush.horizontalGradient(backgroundColor))
            )
        },
        text = {
            Text(
                text = text,
                modifier = Modifier.padding(start = 10.dp).align(Alignment.CenterStart),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )
        },
        icon = {
            ResImage(icon, modifier = Modifier.align(Alignment.CenterEnd))
        },
        onClick = onClick,
    )
}

@Composable
fun VoiceMatchTile(onClick: () -> Unit) {
    // This is the only named tile whose label comes from a string resource. The tiles below pass
    // literal text.
    Tile(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = ColorA(intArrayOf(0x5E6BF1, 0x8782FF)),
        text = stringResource(Res.string.find_header_voice_match),
        icon = Res.drawable.ic_find_header_voice_match,
        onClick = onClick
    )
}

@Composable
fun TavernTile(onClick: () -> Unit) {
    Tile(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = ColorA(intArrayOf(0xA661BC, 0x341B56)),
        text = "匿名酒馆",
        icon = Res.drawable.ic_find_header_tavern,
        onClick = onClick
    )
}

@Composable
fun VoiceTile(onClick: () -> Unit) {
    Tile(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = ColorA(intArrayOf(0xAE4AC5, 0xFF74B9)),
        text = "心动好声音",
        icon = Res.drawable.ic_find_header_voice,
        onClick = onClick
    )
}

@Composable
fun MateTile(onClick: () -> Unit) {
    Tile(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = ColorA(intArrayOf(0x54C9E8, 0x8672FF)),
        text = "找搭子",
        icon = Res.drawable.ic_find_header_mate,
        onClick = onClick
    )
}

@Composable
fun DollMachineTile(onClick: () -> Unit) {
    Tile(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = ColorA(intArrayOf(0x48DABC, 0x3475A1)),
        text = "娃娃机",
        icon = Res.drawable.ic_find_header_doll_machine,
        onClick = onClick
    )
}

@Composable
fun StoryTile(onClick: () -> Unit) {
    Tile(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = ColorA(intArrayOf(0x4D83E7, 0x3ECAC7)),
        text = "故事",
        icon = Res.drawable.ic_find_header_story,
        onClick = onClick
    )
}

@Composable
fun TileSlider(tileCount: () -> Int, titleContent: @Composable (index: Int) -> Unit) {
    Box(
        modifier = Modifier.clip(
            RoundedCornerShape(
                topStart = 8.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 20.dp
            )
        ),
    ) {
        // tileCount is called once each time this box recomposes. index comes from the scope that
        // ImageBanner gives the content lambda.
        ImageBanner(
            tileCount(),
            { titleContent(index) },
            {},
            {},
            Modifier.fillMaxWidth(),
            indicatorsAlignment = Alignment.BottomStart,
            indicatorsPaddingValues = PaddingValues(14.dp),
        )
    }
}
