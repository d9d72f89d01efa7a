/*
 * Holds the scale and offset as Compose state and clamps them on every write: the scale into
 * minimumScale..maximumScale, and the offset by limitOffset to what the last layout size allows.
 * The offset limit depends on both the scale and the size, so changing either re-clamps the
 * offset. The animations go through the same clamps, and the Saver stores both the current and the
 * initial values.
 */
package library.widget.guesturescale

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Scale and offset of a GestureScaleBox's content. The scale stays between minimumScale and
 * maximumScale, and the offset keeps the scaled content covering the box.
 */
class GestureScaleState(
    initialScale: Float = 1f,
    initialOffset: Offset = Offset.Zero,
    val minimumScale: Float = 1f,
    val maximumScale: Float = 3f,
) {
    /**
     * A start value out of range is clamped; for example, 5 with maximumScale 3 starts at 3.
     */
    private val initialScale = initialScale.coerceIn(minimumScale, maximumScale)
    private val initialOffset = initialOffset
    /**
     * This stays zero until setLayoutSize is called, and until then offsets are not limited.
     */
    private var layoutSize = Size.Zero

    private var scaleValue by mutableFloatStateOf(this.initialScale)
    private var offsetValue by mutableStateOf(initialOffset)

    var currentScale: Float
        get() = scaleValue
        set(value) {
            scaleValue = value.coerceIn(minimumScale, maximumScale)
            offsetValue = limitOffset(offsetValue)
        }

    var currentOffset: Offset
        get() = offsetValue
        set(value) {
            offsetValue = limitOffset(value)
        }

    /** Whether the content is zoomed in beyond its initial scale. */
    val isScaled: Boolean
        get() = scaleValue > initialScale

    fun setLayoutSize(size: Size) {
        layoutSize = size
        offsetValue = limitOffset(offsetValue)
    }

    private fun limitOffset(offset: Offset): Offset {
        if (layoutSize == Size.Zero) return offset
        // The scaled content overhangs the box by size * (scale - 1) / 2 on each side. For
        // example, width 1000 at scale 2 allows -500..500, and scale 1 allows only 0. The floor at
        // zero keeps coerceIn from getting an empty range when the scale is below 1.
        val maxX = (layoutSize.width * (scaleValue - 1f) / 2f).coerceAtLeast(0f)
        val maxY = (layoutSize.height * (scaleValue - 1f) / 2f).coerceAtLeast(0f)
        return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
    }

    suspend fun animateScale(targetScale: Float) {
        val animatable = Animatable(scaleValue)
        // Each frame goes through the currentScale setter, so the offset is re-limited as the
        // scale shrinks.
        animatable.animateTo(targetScale.coerceIn(minimumScale, maximumScale)) { currentScale = value }
    }

    suspend fun animateToInitialState() = coroutineScope {
        val startOffset = offsetValue
        val progress: Animatable<Float, AnimationVector1D> = Animatable(0f)
        // Scale and offset animate concurrently, and coroutineScope returns once both finish.
        launch { animateScale(initialScale) }
        progress.animateTo(1f) {
            offsetValue = limitOffset(startOffset + (initialOffset - startOffset) * value)
        }
    }

    companion object {
        val Saver: Saver<GestureScaleState, Any> = listSaver(
            save = {
                listOf(
                    it.scaleValue, it.offsetValue.x, it.offsetValue.y, it.minimumScale, it.maximumScale,
                    it.initialScale, it.initialOffset.x, it.initialOffset.y,
                )
            },
            restore = {
                GestureScaleState(
                    it[5] as Float,
                    Offset(it[6] as Float, it[7] as Float),
                    it[3] as Float,
                    it[4] as Float,
                ).apply {
                    // These are set directly after construction so the saved values come back
                    // unchanged. layoutSize is not saved and stays zero until the next
                    // setLayoutSize.
                    scaleValue = it[0] as Float
                    offsetValue = Offset(it[1] as Float, it[2] as Float)
                }
            }
        )
    }
}
