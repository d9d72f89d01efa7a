/*
 * Bundles an orientation flag with Compose alignments and arrangements in Orientation, and offers
 * two composable factories that remember one instance each. The factories fix the flag to
 * HORIZONTAL or VERTICAL and default every alignment and arrangement to Start or Top.
 */
@file:JvmName("OrientationKt")

package library.widget.orientation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

class Orientation(
    val orientation: Int,
    val horizontalAlignment: Alignment.Horizontal,
    val horizontalArrangement: Arrangement.Horizontal,
    val verticalAlignment: Alignment.Vertical,
    val verticalArrangement: Arrangement.Vertical
) {
    companion object {
        const val HORIZONTAL = 1

        const val VERTICAL = 0
    }
}

@Composable
fun rememberOrientationHorizontal(
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top
): Orientation = remember {
    // remember has no keys, so the instance is built on first composition only; later
    // recompositions with different alignment or arrangement arguments keep returning the first
    // values.
    Orientation(
        Orientation.HORIZONTAL,
        horizontalAlignment,
        horizontalArrangement,
        verticalAlignment,
        verticalArrangement
    )
}

@Composable
fun rememberOrientationVertical(
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top
): Orientation = remember {
    // Uses the same keyless remember as the horizontal factory, so arguments changed after the
    // first composition are ignored.
    Orientation(
        Orientation.VERTICAL,
        horizontalAlignment,
        horizontalArrangement,
        verticalAlignment,
        verticalArrangement
    )
}
