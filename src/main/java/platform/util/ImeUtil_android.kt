/*
 * Converts window insets into Dp heights for the keyboard, status bar and navigation bar, using
 * the composition's density. getImeHeightAsState returns a State that tracks later inset changes,
 * while the others return the value at composition time.
 */
package platform.util

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun getImeHeight(): Dp {
    val density = LocalDensity.current
    // The navigation bar inset is subtracted to give only the part of the keyboard above it,
    // clamped so a hidden keyboard gives 0. For example, ime 900px, nav 120px and density 3 give
    // 780px, which is 260dp.
    return with(density) {
        (WindowInsets.ime.getBottom(density) - WindowInsets.navigationBars.getBottom(density)).coerceAtLeast(0).toDp()
    }
}

@Composable
fun getStatusBarHeight(): Dp {
    val density = LocalDensity.current
    return with(density) { WindowInsets.statusBars.getTop(density).toDp() }
}

@Composable
fun getNavigationBarHeight(): Dp {
    val density = LocalDensity.current
    return with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
}

@Composable
fun getImeHeightAsState(): State<Dp> {
    val density = LocalDensity.current
    val ime = WindowInsets.ime
    val navigationBars = WindowInsets.navigationBars
    // Keyed on density and both insets, so the same lambda is kept across recompositions and
    // derivedStateOf is not rebuilt each time.
    val calculation: () -> Dp = remember(density, ime, navigationBars) {
        {
            // Not clamped: with the keyboard hidden this is minus the navigation bar, the idle
            // height BottomPanelLayout compares against.
            with(density) { (ime.getBottom(density) - navigationBars.getBottom(density)).toDp() }
        }
    }
    // The derived state is rebuilt whenever the calculation changes.
    return remember(calculation) {
        derivedStateOf(calculation)
    }
}
