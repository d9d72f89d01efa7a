/*
 * Rotates a set of items on the surface of a sphere and lays them out as a spinning tag cloud. A
 * coroutine loop and drag callbacks call TagCloudState's rotate methods and then relocateTags on
 * the shared tags list. SubcomposeLayout then measures and places the tags by their coordinates,
 * which are centered on the layout. Tags with negative z are placed before the mask and the rest
 * after it, so the mask is drawn between the back and front halves.
 */
package business.message.voicematch.widget

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.SubcomposeLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.util.currentTimeMillis
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * tagContent receives each tag's data, scale and alpha, and must emit exactly one layout node per
 * tag, because measurables are matched to tags by index.
 */
@Composable
fun <T> TagCloud(
    state: TagCloudState,
    modifier: Modifier,
    maskContent: @Composable () -> Unit,
    tagDatas: List<T>,
    tagContent: @Composable (T, Float, Float) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Written during measurement and read by the rotation loop and the gesture callbacks, so those
    // callbacks relocate tags with the radius of the latest layout pass.
    var layoutRadius by remember { mutableIntStateOf(0) }
    // Filled once by createTags and later changed only through the state's rotate and relocate
    // calls, so positions survive recomposition.
    val tags = remember { mutableStateListOf<Tag<T>>() }
    // Keyed on isScrolling, so setting it to false ends the loop and setting it back to true
    // starts a new one.
    LaunchedEffect(state.isScrolling) {
        while (state.isScrolling) {
            state.rotateX(tags)
            state.rotateY(tags)
            state.rotateZ(tags)
            state.relocateTags(tags, layoutRadius)
            // 16毫秒 60帧的时间
            delay(16)
        }
    }

    // The tap and drag detectors sit in separate pointerInput blocks so that each runs its own
    // gesture loop, and both handlers are rebuilt only when state changes.
    val wrapModifier = if (state.dragEnabled) {
        modifier
            .pointerInput(
                key1 = null,
                block = remember(state) {
                    PointerInputEventHandler {
                        detectTapGestures(
                            onPress = { state.isScrolling = false },
                            onTap = { state.isScrolling = true },
                        )
                    }
                }
            )
            .pointerInput(
                key1 = null,
                block = remember(state) { PointerInputEventHandler {
                    detectDragGestures(
                        onDragStart = { offset ->
                            state.clickedTag = null
                            state.dragDownTime = currentTimeMillis()
                            state.dragDownX = offset.x
                            state.dragDownY = offset.y
                        },
                        onDragEnd = {
                            val swingTime = (currentTimeMillis() - state.dragDownTime)
                            if (swingTime < 200) {
                                // A drag released within 200 ms is treated as a fling, and the
                                // speed comes from the total distance. For example, dragTotalY =
                                // 300 gives angleXDelta ≈ -300 × 0.0017453291 / 6.283185 ≈
                                // -0.0833.
                                state.angleXDelta =
                                    -state.dragTotalY * 0.0017453291f / 6.283185f
                                state.angleYDelta =
                                    -state.dragTotalX * 0.0017453291f / 6.283185f
                            }
                            val absX = abs(state.angleXDelta / 0.0017453291f)
                            val absY = abs(state.angleYDelta / 0.0017453291f)
                            val maxV = max(absX, absY)

                            coroutineScope.launch {
                                val startXV = state.angleXDelta
                                // Dividing by maxV scales the end speeds so the larger one has
                                // magnitude 0.0017453291f. With X at -0.0833 and Y at 0, maxV ≈
                                // 47.75, which gives endXV ≈ -0.0017453 and endYV = 0.
                                val endXV = if (maxV == 0f) {
                                    -0.0017453291f
                                } else {
                                    state.angleXDelta / maxV
                                }
                                val startYV = state.angleYDelta
                                // With no motion left, the speeds fall back to the same defaults
                                // that onDragCancel sets.
                                val endYV = if (maxV == 0f) {
                                    0.0017453291f
                                } else {
                                    state.angleYDelta / maxV
                                }
                                // Eases from the fling speed down to the normalized speed and
                                // rotates on every frame, but only around X and Y.
                                animate(0f, 1f) { progress, _ ->
                                    state.angleXDelta = startXV + (endXV - startXV) * progress
                                    state.angleYDelta = startYV + (endYV - startYV) * progress
                                    state.rotateX(tags)
                                    state.rotateY(tags)
                                    state.relocateTags(tags, layoutRadius)
                                }
                                // Resumes the steady loop only after the ease-out has finished.
                                state.isScrolling = true
                            }
                        },
                        onDragCancel = {
                            state.angleXDelta = -0.0017453291f
                            state.angleYDelta = 0.0017453291f
                            state.angleZDelta = 0.0017453291f
                            state.isScrolling = true
                        },
                        onDrag = { change, dragAmount ->
                            state.angleXDelta = -dragAmount.y * 0.0017453291f
                            state.angleYDelta = -dragAmount.x * 0.0017453291f
                            state.angleZDelta = 0f
                            state.rotateX(tags)
                            state.rotateY(tags)
                            state.relocateTags(tags, layoutRadius)
                            state.dragTotalX =
                                change.position.x - state.dragDownX
                            state.dragTotalY =
                                change.position.y - state.dragDownY
                        }
                    )
                } }
            )
    } else {
        modifier
    }
    SubcomposeLayout(modifier = wrapModifier) { constraints ->
        val contentWidth = constraints.maxWidth
        state.fallLength = contentWidth.toFloat()
        // With contentWidth 1000 and radiusScale 0.8, each tag may be at most 800 px square and
        // the sphere radius becomes 400.
        val layoutWidth = (state.radiusScale * contentWidth).toInt()
        val tagConstraints = constraints.copy(
            minWidth = 0,
            maxWidth = layoutWidth,
            minHeight = 0,
            maxHeight = layoutWidth,
        )
        layoutRadius = layoutWidth / 2
        // Tags are built only on the first pass that sees data. After that the existing list and
        // its rotated positions are kept.
        if (tagDatas.isNotEmpty() && tags.isEmpty()) {
            tags.addAll(createTags(tagDatas = tagDatas, radius = layoutRadius))
        }
        val maskMeasurables = subcompose(
            slotId = "mask",
            content = maskContent,
        )
        // Only the first mask node is used, and it is measured with the full incoming constraints.
        val maskPlaceables = maskMeasurables.firstOrNull()?.measure(constraints)
        val tagMeasurables = subcompose(
            slotId = "tags",
            content = {
                tags.forEach { tag ->
                    tagContent(tag.data, tag.scale, tag.alpha)
                }
            },
        )
        // Each tag's measured size is stored on the tag itself for the state code to read.
        val tagPlaceables = tagMeasurables.mapIndexed { index, measurable ->
            val placeable = measurable.measure(tagConstraints)
            val tag = tags[index]
            tag.width = placeable.width
            tag.height = placeable.height
            placeable
        }
        layout(
            width = contentWidth,
            height = contentWidth
        ) {
            // Tag coordinates are relative to the sphere center. With contentWidth 1000, a tag at
            // x = 0 that is 100 px wide lands at 500 - 50 = 450.
            val translation = contentWidth / 2
            // 先放背面的 tag
            tagPlaceables.forEachIndexed { index, placeable ->
                val tag = tags[index]
                if (tag.z >= 0) return@forEachIndexed
                val offsetX = tag.x + translation - placeable.width / 2f
                val offsetY = tag.y + translation - placeable.height / 2f
                placeable.place(
                    x = offsetX.toInt(),
                    y = offsetY.toInt()
                )

            }

            // Centered in the square layout. Its place in the sequence puts it above the back tags
            // and below the front tags.
            maskPlaceables?.place(
                x = (contentWidth - maskPlaceables.width) / 2,
                y = (contentWidth - maskPlaceables.height) / 2
            )

            // Tags with z ≥ 0, including those with z exactly 0, are placed last so they draw over
            // the mask.
            tagPlaceables.forEachIndexed { index, placeable ->
                val tag = tags[index]
                if (tag.z < 0) return@forEachIndexed
                val offsetX = tag.x + translation - placeable.width / 2f
                val offsetY = tag.y + translation - placeable.height / 2f
                placeable.place(
                    x = offsetX.toInt(),
                    y = offsetY.toInt()
                )
            }
        }
    }
}


/**
 * Spreads count points along a spiral over a sphere of the given radius. Each index gets a
 * different polar angle a, and its azimuth b grows in proportion to a.
 */
private fun <T> createTags(tagDatas: List<T>, radius: Int): List<Tag<T>> {
    val result = arrayListOf<Tag<T>>()
    val count = tagDatas.size
    tagDatas.forEachIndexed { i, data ->
        val k = 1f + i
        // (2k - 1) / count steps evenly through (0, 2), so cos(a) runs from near -1 to near 1.
        // With count = 2 the angles are acos(-0.5) and acos(0.5). With count = 1 the single angle
        // is acos(0), which puts that tag at z = 0.
        val a = acos(-1f + (2 * k - 1) / count)
        val b = sqrt(count * 3.1415925f) * a

        val locationX = radius * sin(a) * cos(b)
        val locationY = radius * sin(a) * sin(b)
        // With count = 2 and radius 400, z comes out as -200 and 200, so one tag starts behind the
        // mask and the other in front of it.
        val locationZ = radius * cos(a)
        result.add(
            Tag(
                data = data,
                x = locationX,
                y = locationY,
                z = locationZ,
                alpha = 1f,
                scale = 1f,
            )
        )
    }
    return result
}
