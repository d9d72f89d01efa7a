package business.marriage

import androidx.compose.runtime.Composable
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan

/**
 * Fixed three-column grid, matching the marriage ring page.
 */
internal val `lambda--989335084`: @Composable PolymerScope.() -> Unit = {
    GridLayout(GridSpan.Fixed(3))
}
