package business.community.widget

import androidx.compose.runtime.Composable
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan

/**
 * Page content is laid out as a fixed two-column grid.
 */
val decorationThemePageContentLambda: @Composable PolymerScope.() -> Unit = {
    GridLayout(GridSpan.Fixed(2))
}
