package business.message.kinggame

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import platform.util.getScreenSize

@Composable
fun CountDownHearts(model: KingGamePageViewModel) {
    val density = LocalDensity.current.density
    // The upper 32 bits of getScreenSize() serve as the x extent in pixels. The box starts 10dp in
    // from that right edge. For example, 1080 - (80dp + 10) * 3 = 810.
    val xPosition = remember { Animatable(getScreenSize().shr(32).toInt() - (model.boxWidth.value + 10) * density) }
    // This is a raw pixel value, not dp, so the starting height differs with screen density.
    val yPosition = remember { Animatable(300f) }
    //必须要从酒馆发起的倒计时才显示
    if( !model.isFriend && model.fromPage == "tavernPage"){
        // 只有玩家状态下才显示计时器
        val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .offset {
                    // Reading the Animatable inside the offset lambda moves the box during layout,
                    // without recomposing the Column on each frame.
                    IntOffset(
                        xPosition.value.toInt(), yPosition.value.toInt()
                    )
                }
                .width(model.boxWidth)
                .background(
                    color = Color(0xFF393939),
                    shape = RoundedCornerShape(8.dp)
                )
                .onGloballyPositioned {
                    val (parentWidth, parentHeight) = it.size.toSize()
                    // Measured before the padding modifier, so boxSize includes the 6dp inner
                    // padding.
                    model.boxSize = Offset(parentWidth,parentHeight)
                }
                .padding(6.dp)
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDragEnd = {
                            // Snap the box to the nearer horizontal edge once the drag is released
                            coroutineScope.launch {
                                val parentWidth = model.parentSize.width
                                val boxWidthPx = model.boxWidth.toPx()
                                val edgePx = 10.dp.toPx()
                                xPosition.animateTo(
                                    targetValue = if (xPosition.value < (parentWidth - boxWidthPx) / 2) {
                                        edgePx
                                    } else {
                                        parentWidth - boxWidthPx - edgePx
                                    },
                                    animationSpec = tween(durationMillis = 300),
                                )
                            }
                        },
                        onDrag = { change, offset ->
                            change.consume()
                            coroutineScope.launch {
                                // Drag deltas are added with no bounds, so only the release snap
                                // brings x back inside the parent.
                                xPosition.snapTo(xPosition.value + offset.x)
                                yPosition.snapTo(yPosition.value + offset.y)
                            }
                        }
                    )
                }
                .noIndicationClickable {
                    handleHeartBoxClick(model, xPosition, density, coroutineScope)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RenderHeartBoxContent(model = model)
        }
    }
}

// Toggles the folded state and moves the box to the nearer horizontal edge
private fun handleHeartBoxClick(
    model: KingGamePageViewModel,
    xPosition: Animatable<Float, AnimationVector1D>,
    density: Float,
    scope: CoroutineScope
) {
    // The fold state flips immediately, and the edge snap then runs in its own coroutine.
    model.isFold = !model.isFold
    scope.launch {
        xPosition.animateTo(
            targetValue = if(xPosition.value < (model.parentSize.width - model.boxWidth.value * density) / 2){
                10 * density
            }else{
                model.parentSize.width - model.boxWidth.value * density - 10 * density
            },
            animationSpec = tween(durationMillis = 300),
        )
    }
}
