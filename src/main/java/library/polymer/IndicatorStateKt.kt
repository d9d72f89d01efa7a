package library.polymer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

/**
 * A change in alignment creates a new state, resetting height and offsets to zero.
 */
@Composable
fun rememberIndicatorState(alignment: Alignment.Vertical) = remember(alignment) {
    IndicatorState(alignment)
}
