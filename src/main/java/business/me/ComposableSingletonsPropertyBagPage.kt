/*
 * Holds one shared composable lambda, run in PolymerScope, that sets a fixed three-span grid
 * layout.
 */
package business.me

import androidx.compose.runtime.Composable
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan

internal val gridLambda: @Composable PolymerScope.() -> Unit = {
    GridLayout(gridSpan = GridSpan.Fixed(3))
}
