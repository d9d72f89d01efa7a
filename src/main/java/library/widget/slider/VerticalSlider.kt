/*
 * Draws a vertical slider in Compose that maps a pointer's vertical position to a value in a
 * range, with larger values toward the top. The generic overload measures caller-supplied track
 * and thumb content through SubcomposeLayout. It places the track inset by half the thumb height
 * and centers the thumb on the point that matches the value. Measuring writes the track's top and
 * height into a remembered array that the tap and drag handlers read, so touches map correctly
 * only after a layout pass. The styled overload fills the slots with a bordered track, whose fill
 * grows from the bottom, and a shadowed thumb.
 */
package library.widget.slider

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.max
import kotlin.math.roundToInt
import library.extension.dragGestures
import library.extension.tapGestures

@Composable
fun VerticalSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    track: @Composable (progress: Float) -> Unit,
    thumb: @Composable () -> Unit,
) {

    // Position of value within the range, e.g. value 3 in 2..6 gives 0.25. It is not clamped, so a
    // value outside the range gives a fraction outside 0..1.
    val valueFraction = (value - valueRange.start) / (valueRange.endInclusive - valueRange.start)

    // The track's top and height in px from the last measure, so a touch maps over the inset
    // track as the thumb is placed.
    val trackSpan = remember { IntArray(2) }

    Box {
        // When disabled, the caller's modifier is used unchanged and no tap or drag handler is
        // attached, so the slider only draws.
        val newModifier = if (enabled) {
            // Keyed on valueRange and onValueChange so the handler is rebuilt when either changes.
            // trackSpan is the same array across recompositions, so the handler always reads the
            // latest measure. max(…, 1) keeps the divisor nonzero before the first measure or for
            // a zero-height track. Example: top 12, height 200, tap at y 62 gives (62 - 12) / 200
            // = 0.25, so up is 0.75. Taps above or below the track clamp to the range's end or
            // start.
            val onTap = remember(valueRange, onValueChange) {
                { scope: PointerInputScope, offset: Offset ->
                    val up = 1f - ((offset.y - trackSpan[0]) / max(trackSpan[1], 1)).coerceIn(0f, 1f)
                    // Linear interpolation over the range, e.g. up 0.75 in 0..10 gives 7.5.
                    val newValue = valueRange.start + (valueRange.endInclusive - valueRange.start) * up
                    // The value only goes out through onValueChange; the thumb moves once the
                    // caller passes it back as value.
                    onValueChange(newValue)
                }
            }
            // Uses the pointer's current position rather than the offset argument, so a drag maps
            // exactly as a tap at the same point would.
            val onDrag = remember(valueRange, onValueChange) {
                { scope: PointerInputScope, change: PointerInputChange, offset: Offset ->
                    val up = 1f - ((change.position.y - trackSpan[0]) / max(trackSpan[1], 1)).coerceIn(0f, 1f)
                    val newValue = valueRange.start + (valueRange.endInclusive - valueRange.start) * up
                    onValueChange(newValue)
                }
            }
            modifier.tapGestures(onTap).dragGestures(
                onDrag = onDrag
            )
        } else modifier

        // Keyed on valueFraction, track and thumb, so a new value builds a new policy and the
        // slots are subcomposed and placed again.
        val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult =
            remember(valueFraction, track, thumb) {
                { constraints: Constraints ->
                    var noMinConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                    var width = 0
                    var height = 0

                    // Slot 0 holds the track, slot 1 the thumb
                    val trackPlaceable = subcompose(0) {
                        track(valueFraction)
                    }.firstOrNull()?.measure(noMinConstraints)
                    val trackWidth = trackPlaceable?.width ?: 0
                    val trackHeight = trackPlaceable?.height ?: 0
                    // The layout is as wide as the wider child, e.g. a 4 px track and a 24 px
                    // thumb give 24.
                    width = max(width, trackWidth)
                    height = max(height, trackHeight)

                    val thumbPlaceable = subcompose(1) {
                        thumb()
                    }.firstOrNull()?.measure(noMinConstraints)
                    val thumbWidth = thumbPlaceable?.width ?: 0
                    val thumbHeight = thumbPlaceable?.height ?: 0
                    width = max(width, thumbWidth)
                    height = max(height, thumbHeight)
                    // Adds a full thumb height, e.g. max(200, 24) + 24 = 224, leaving half a thumb
                    // above and below the track so the thumb is not cut off at either end.
                    height += thumbHeight
                    // Written during measure for the gesture handlers: the track's top inset (12
                    // for a 24 px thumb) and its height.
                    trackSpan[0] = thumbHeight / 2
                    trackSpan[1] = trackHeight

                    layout(width, height) {
                        // Centered horizontally, e.g. (24 - 4) / 2 = 10, with the top shifted down
                        // by half the thumb.
                        trackPlaceable?.place(
                            x = (width - trackWidth) / 2,
                            y = 0 + thumbHeight / 2
                        )
                        // The half-thumb terms cancel, so the thumb's top is at round(trackHeight
                        // * (1 - fraction)). For fraction 0.25 and a 200 px track, the top is 150
                        // and the center is 162, which is 150 px below the track top at 12.
                        thumbPlaceable?.place(
                            x = (width - thumbWidth) / 2,
                            y = thumbHeight / 2 + (trackHeight * (1 - valueFraction)).roundToInt() - thumbHeight / 2
                        )
                    }
                }
            }
        // Gestures attach to the whole layout, so touch coordinates include the half-thumb inset
        // that trackSpan[0] subtracts.
        SubcomposeLayout(
            modifier = newModifier,
            measurePolicy = measurePolicy,
        )
    }
}


@Composable
fun VerticalSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    trackSize: DpSize = DpSize(4.dp, 200.dp),
    trackColor: Color = Color.White,
    trackBackgroundColor: Color = Color.LightGray,
    trackStrokeColor: Color = Color.White,
    trackShape: Shape = RoundedCornerShape(2.dp),
    thumbSize: DpSize = DpSize(24.dp, 24.dp),
    thumbColor: Color = Color.White,
    thumbShape: Shape = CircleShape,
) {
    // Each piece gets a bare Modifier, so the caller's modifier applies only to the outer layout,
    // where the gestures attach.
    VerticalSlider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        valueRange = valueRange,
        track = { progress ->
            VerticelSliderTrack(
                progress, Modifier,
                trackSize, trackColor, trackBackgroundColor, trackStrokeColor, trackShape
            )
        },
        thumb = {
            VerticalSliderThumb(
                Modifier,
                thumbSize, thumbColor, thumbShape
            )
        }
    )
}

@Composable
fun VerticelSliderTrack(
    progress: Float,
    modifier: Modifier,
    trackSize: DpSize = DpSize(4.dp, 200.dp),
    trackColor: Color = Color.White,
    trackBackgroundColor: Color = Color.LightGray,
    trackStrokeColor: Color = Color.White,
    trackShape: Shape = RoundedCornerShape(2.dp),
) {
    // Outer box is the full track: the background color plus a 1 dp border, both in trackShape.
    Box(
        modifier = modifier
            .size(trackSize)
            .background(
                color = trackBackgroundColor,
                shape = trackShape
            )
            .border(width = 1.dp, color = trackStrokeColor, shape = trackShape),
    ) {
        // The fill is aligned to the bottom with height trackSize.height * progress, so it grows
        // upward, e.g. progress 0.25 of 200 dp gives 50 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(trackSize.height * progress)
                .clip(MaterialTheme.shapes.extraSmall)
                .background(color = trackColor, shape = trackShape)
                .align(Alignment.BottomCenter),
        )
    }
}

@Composable
fun VerticalSliderThumb(
    modifier: Modifier,
    thumbSize: DpSize,
    thumbColor: Color,
    thumbShape: Shape
) {
    // Fixed-size thumb whose 4 dp shadow follows thumbShape beneath the colored fill.
    Box(
        modifier = modifier
            .size(thumbSize)
            .shadow(elevation = 4.dp, shape = thumbShape)
            .background(color = thumbColor, shape = thumbShape),
    )
}


@Composable
private fun Preview() {
    // Each slider has its own remembered state starting at 0.5, and the text above it shows the
    // live value.
    val state = remember {
        mutableFloatStateOf(0.5f)
    }
    val toggleState = remember {
        mutableFloatStateOf(0.5f)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Column {
            Text("value=${state.floatValue}", color = Color.White, fontSize = 20.sp)
            // onValueChange is remembered without keys, so the same lambda instance persists
            // across recompositions and the gesture handlers' remember keys stay unchanged.
            VerticalSlider(
                value = state.floatValue,
                onValueChange = remember {
                    { value ->
                        state.floatValue = value
                    }
                },
                modifier = Modifier
                    .background(Color.Red),
            )
        }
        Column {
            Text("toggle value=${toggleState.floatValue}", color = Color.White, fontSize = 20.sp)
            VerticalSlider(
                value = toggleState.floatValue,
                onValueChange = remember {
                    { value ->
                        toggleState.floatValue = value
                    }
                },
                modifier = Modifier
                    .background(Color.Transparent),
            )
        }
    }
}
