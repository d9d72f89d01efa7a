/*
 * Holds one shared polymer block that declares a GridLayout with a fixed span of 3.
 */
package business.me

import androidx.compose.runtime.Composable
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan

internal val  `lambda-1395316721`: @Composable PolymerScope.() -> Unit = {
    GridLayout(
        gridSpan = GridSpan.Fixed(3)
    )
}
