/*
 * Holds two shared lambdas: a box-scoped slot that ignores its BoxScope and draws nothing, and a
 * polymer block declaring a GridLayout with fixed span 3.
 */
package business.me

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan

internal val `lambda--745650387`: @Composable (BoxScope) -> Unit = { }

internal val `lambda-2105017499`: @Composable PolymerScope.() -> Unit = {
    GridLayout(
        gridSpan = GridSpan.Fixed(3)
    )
}
