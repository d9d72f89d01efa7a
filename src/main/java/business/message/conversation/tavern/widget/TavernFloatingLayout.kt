/*
 * Shows a draggable, slowly spinning, blurred avatar bubble over the screen that opens the tavern
 * conversation when tapped. Its position is kept in TavernManager.offsetX and offsetY rather than
 * in composition state. Dragging writes those fields directly. On release the bubble animates to
 * the nearer side, and a cancelled drag returns it to its starting X. The spin runs only while the
 * app is in the foreground.
 */
package business.message.conversation.tavern.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import business.message.conversation.tavern.TavernIMPage
import business.message.conversation.tavern.model.singleton.TavernManager

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.rememberIsAppForeground
import library.widget.themeColorPurple

import platform.navigate
import platform.util.getScreenSize
import platform.widget.HeadNetImage

import unnamed.AppConfiguration

@Composable
fun TavernFloatingLayout() {
    val tavernFkSetting = AppConfiguration.tavernFkSetting
    // A null setting counts as off, so only an explicit true switch hides the bubble.
    if (tavernFkSetting?.switch == true) {
        return
    }
    // Nothing is drawn unless the manager wants the icon and has a conversation to open.
    if (TavernManager.showFloatingIcon.not() || TavernManager.conversationId.isEmpty()) {
        return
    }
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val screenSize = remember { getScreenSize() }
    val halfWidth = remember(density) { with(density) { 44.dp.toPx() } }
    val ignorePadding = remember(density) { with(density) { 10.dp.toPx() } }
    // The offset is the bubble's left edge, and the 44dp matches the avatar size. With a width of
    // 1080 and density 3, the limit is 1080 - 132 - 30 = 918.
    val maxOffsetX = remember(halfWidth, ignorePadding) {
        screenSize.width - halfWidth - ignorePadding
    }
    val top = remember(density) { with(density) { 56.dp.toPx() } }
    // Y is clamped between 56dp and the full screen height, and nothing is subtracted for the
    // bubble's own height.
    val maxOffsetY = remember { screenSize.height - top }
    // -1 marks a position that has not been placed yet
    if (TavernManager.offsetX == -1F) {
        // The first placement puts the bubble at the right limit, vertically centred.
        TavernManager.offsetX = maxOffsetX
    }
    if (TavernManager.offsetY == -1F) {
        TavernManager.offsetY = screenSize.height / 2F
    }
    // This is not observable state. It only stores the X at drag start for onDragCancel to return
    // to.
    var downOffsetX = remember { 0f }
    val conversationId = TavernManager.conversationId
    val rotation = remember { Animatable(0f) }
    val isForeground = rememberIsAppForeground()
    // Going to the background stops the spin where it is. Coming back adds 360 to the current
    // angle and repeats that 5-second turn forever, so the spin resumes without a jump.
    OnLaunch(isForeground) {
        if (isForeground.not()) {
            rotation.stop()
        } else {
            rotation.animateTo(
                targetValue = rotation.value + 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(5000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            )
        }
    }
    Box(modifier = Modifier
        .offset {
            IntOffset(
                TavernManager.offsetX.roundToInt(),
                TavernManager.offsetY.roundToInt()
            )
        }
        .pointerInput(null) {
            // The null key keeps this handler across recompositions. It reads and writes
            // TavernManager on each event, so it always sees the current position.
            detectDragGestures(
                onDragStart = {
                    downOffsetX = TavernManager.offsetX
                },
                onDragEnd = {
                    // snap to the nearer horizontal edge
                    scope.launch {
                        // Only X snaps, and Y stays where the drag left it. With width 1080 and X
                        // at 400, 400 < 540, so X animates to the left padding.
                        animate(
                            TavernManager.offsetX,
                            if (TavernManager.offsetX < screenSize.width / 2F) {
                                ignorePadding
                            } else {
                                maxOffsetX
                            }
                        ) { value, _ ->
                            TavernManager.offsetX = value
                        }
                    }
                },
                onDragCancel = {
                    scope.launch {
                        animate(TavernManager.offsetX, downOffsetX) { value, _ ->
                            TavernManager.offsetX = value
                        }
                    }
                },
                onDrag = { _, dragAmount ->
                    TavernManager.offsetX =
                        (TavernManager.offsetX + dragAmount.x).coerceIn(ignorePadding, maxOffsetX)
                    TavernManager.offsetY =
                        (TavernManager.offsetY + dragAmount.y).coerceIn(top, maxOffsetY)
                }
            )
        }
        .noIndicationClickable {
            // The dot is cleared and the bubble hidden before navigating. The conversationId used
            // here is the one read at composition.
            TavernManager.clearUnreadDot()
            TavernManager.hide()
            navigate(TavernIMPage(
                conversationId,
                propMatchType = TavernManager.activePropMatchType
            ))
        }) {
        // The avatar is blurred inside its circle. Rotation is read inside the graphicsLayer
        // block, so each frame of the spin only changes the layer and does not recompose this
        // function.
        HeadNetImage(
            TavernManager.targetAvatar,
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .blur(radius = 16.dp, edgeTreatment = BlurredEdgeTreatment(CircleShape))
                .graphicsLayer {
                    rotationZ = rotation.value
                }
                .border(1.5.dp, themeColorPurple, CircleShape),
            placeholder = Res.drawable.avatar_placeholder
        )
        // The 8dp red dot sits at the bubble's top-right corner.
        if (TavernManager.showUnreadDot) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(8.dp)
                    .background(Color(0xFFFF3B30), CircleShape)
            )
        }
    }
}
