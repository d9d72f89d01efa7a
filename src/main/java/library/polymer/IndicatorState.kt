package library.polymer

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class IndicatorState(val alignment: Alignment.Vertical) {
    /**
     * Total height of this indicator
     */
    var height by mutableStateOf(0)

    /**
     * Current offset of this indicator.
     */
    var offset by mutableStateOf(0f)

    /**
     * Extra offset for height adjustment.
     */
    var extraOffset by mutableStateOf(0f)

    /**
     * Maximum offset for this indicator.
     */
    var maxOffset by mutableStateOf(0f)

    /**
     * Offset at which [progress] reaches 1f.
     */
    var thresholdOffset by mutableStateOf(0f)

    /**
     * Progress of [offset] toward [thresholdOffset], between 0f and 1f
     */
    val progress by derivedStateOf {
        when {
            // Zero threshold or max gives 0f and avoids dividing by zero.
            thresholdOffset == 0f || maxOffset == 0f -> 0f
            // A negative offset counts as no progress.
            offset <= 0f -> 0f
            // Capped at 1f: with threshold 100f, offset 40f gives 0.4f and offset 150f gives 1f.
            offset >= thresholdOffset -> 1f
            else -> offset / thresholdOffset
        }
    }
}

/**
 * A change in alignment creates a new state, resetting height and offsets to zero.
 */
@Composable
fun rememberIndicatorState(alignment: Alignment.Vertical) = remember(alignment) {
    IndicatorState(alignment)
}
