/*
 * Wraps composable content in a clipped Box whose graphics layer scales and translates it using a
 * GestureScaleState. The state is fed from several pointer handlers chained on the modifier:
 * layout size changes, one-finger drags that only run while the content is scaled, taps with a
 * double tap that toggles zoom, and a custom multi-touch loop that applies pinch zoom and pan once
 * movement passes the touch slop. Every path that moves the content first asks onIntercept and
 * does nothing when it returns true. The state is saved with a Saver, so it can survive
 * recreation.
 */
package library.widget.guesturescale

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.util.fastAny
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 手势缩放盒子，可进行点击，双击，长按监听，以及组件内的手势处理缩放和平移
 * */
@Composable
internal fun GestureScaleBox(
    modifier: Modifier = Modifier,
    state: GestureScaleState = rememberGestureScaleState(),
    enabled: Boolean = true,
    contentAlignment: Alignment = Alignment.Center,
    propagateMinConstraints: Boolean = false,
    onTap: (Offset) -> Unit = {},
    onLongPress: (Offset) -> Unit = {},
    //用于拦截手势操作
    onIntercept: () -> Boolean = { false },
    enabledDoubleTap: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // Scope tied to this composition, needed because the double-tap callback is not a suspend
    // function but the state animations are.
    val coroutineScope = rememberCoroutineScope()

    //布局宽高
    val dragModifier = modifier.onSizeChanged(
        remember(state) {
            {
                // The state is told the current layout size each time the measured size changes.
                state.setLayoutSize(it.toSize())
            }
        }
    ).detectDrag(enabled && state.isScaled, remember(onIntercept, state) {
        {
                // Returning true from onIntercept drops this drag delta entirely.
                if (!onIntercept()) {
                    // The raw drag delta is added as is; the pointerInput key enabled && isScaled
                    // restarts the drag detector whenever the content becomes or stops being
                    // scaled.
                    state.currentOffset += it
                }
            }
        }, remember {
            {
            }
        })

    //点击，双击，长按，监听
    val gestureModifier = dragModifier.detectTap(
        enabled, onTap, remember(enabledDoubleTap, state, coroutineScope) {
            {
                // With the default state, a double tap at scale 1 animates to maximumScale 3, and
                // a second double tap animates back to the initial state.
                if (enabledDoubleTap) {
                    if (state.isScaled) {
                        coroutineScope.launch {
                            state.animateToInitialState()
                        }
                    } else {
                        coroutineScope.launch {
                            state.animateScale(state.maximumScale)
                        }
                    }
                }
            }
        },
        onLongPress
    ).pointerInput(
        enabled,
        remember(onIntercept, enabled, state) {
            // The handler is rebuilt when onIntercept, enabled or state change, and pointerInput
            // is also keyed on enabled.
            PointerInputEventHandler {
                if (!enabled)
                    return@PointerInputEventHandler

                awaitEachGesture {
                    val touchSlop = viewConfiguration.touchSlop
                    var totalZoom = 1f
                    var totalPan = Offset.Zero
                    var pastTouchSlop = false

                    // requireUnconsumed = false lets the gesture start even if another handler
                    // already consumed the down event.
                    awaitFirstDown(requireUnconsumed = false)
                    // Loops over the events of one gesture until a change is consumed or every
                    // pointer is lifted.
                    do {
                        val event = awaitPointerEvent()
                        val canceled = event.changes.fastAny { it.isConsumed }

                        if (!canceled) {
                            val zoomChange = event.calculateZoom()
                            val panChange = event.calculatePan()

                            if (!pastTouchSlop) {
                                totalZoom *= zoomChange
                                totalPan += panChange
                                // Example: if totalZoom is 1.1 and the starting centroid size is
                                // 100 px, zoomMotion is 10, which passes a touch slop of 8.
                                val centroidSize = event.calculateCentroidSize(useCurrent = false)
                                val zoomMotion = abs(1 - totalZoom) * centroidSize
                                val panMotion = totalPan.getDistance()

                                if (zoomMotion > touchSlop ||
                                    panMotion > touchSlop
                                ) {
                                    // Once past the slop, the flag stays set for the rest of this
                                    // gesture, so later small changes are applied directly.
                                    pastTouchSlop = true
                                }
                            }
                            if (pastTouchSlop) {
                                if (zoomChange != 1f || panChange != Offset.Zero) {
                                    if (!onIntercept()) {
                                        // Scale compounds by multiplication: scale 2 followed by a
                                        // zoom change of 1.5 gives 3.
                                        state.currentScale *= zoomChange
                                        state.currentOffset += panChange
                                    }
                                }
                            }
                        }

                    } while (!canceled && event.changes.fastAny { it.pressed })
                }
            }
        }
    ).clipToBounds()

    // The graphics layer block reads the state while the layer is being updated, not during
    // composition, so scaling happens around the layer's default centre origin.
    Box(
        modifier = gestureModifier.graphicsLayer(
            remember<GraphicsLayerScope.() -> Unit>(state) {
                {
                    scaleX = state.currentScale
                    scaleY = state.currentScale
                    translationX = state.currentOffset.x
                    translationY = state.currentOffset.y
                }
            }
        ),
        contentAlignment,
        propagateMinConstraints,
        content
    )
}

/**
 * 触摸位移拖拽手势探测，变化率和是否启用Drag需要回调出去
 * */
private fun Modifier.detectDrag(
    enabledDrag: Boolean,
    onDrag: (Offset) -> Unit,
    onDraggedStopped: () -> Unit
): Modifier {
    // Because enabledDrag is the key, the block restarts when the key flips and returns at once
    // while it is false.
    return this.pointerInput(enabledDrag) {
        if (!enabledDrag) {
            return@pointerInput
        }
        // Drag deltas are only reported after detectDragGestures has seen movement beyond the
        // touch slop.
        detectDragGestures(onDragEnd = {
            onDraggedStopped()
        }, onDragCancel = {
            onDraggedStopped()
        }, onDrag = { _, dragAmount ->
            onDrag(dragAmount)
        })
    }
}

/**
 * 用户点击事件，是否需要双击放大或缩小由外界传过来，点击的坐标原样回调出去，
 * 外界回调处理时就应该考虑放大或缩小时的换算比例和偏移
 * */
private fun Modifier.detectTap(
    enabled: Boolean,
    onTap: (Offset) -> Unit,
    onDoubleTap: (Offset) -> Unit,
    onLongPress: (Offset) -> Unit,
): Modifier {
    // When disabled, the modifier is returned unchanged, so there is no tap, double-tap or
    // long-press handling.
    if (!enabled)
        return this

    // Keyed on Unit, the detector keeps the callbacks it captured when it first started.
    return this.pointerInput(Unit) {
        detectTapGestures(onDoubleTap = onDoubleTap, onLongPress = onLongPress, onTap = onTap)
    }
}

/**
 * Creates the state used by GestureScaleBox and keeps it across recomposition and saved-state
 * restoration.
 */
@Composable
fun rememberGestureScaleState(
    initialScale: Float = 1f,
    initialOffset: Offset = Offset.Zero,
    minimumScale: Float = 1f,
    maximumScale: Float = 3f,
): GestureScaleState {
    // The init lambda only runs when there is no remembered or restored value, so later changes to
    // these arguments do not replace an existing state.
    return rememberSaveable(
        saver = GestureScaleState.Saver,
        init = remember(initialScale, initialOffset, minimumScale, maximumScale) {
            { GestureScaleState(initialScale, initialOffset, minimumScale, maximumScale) }
        }
    )
}
