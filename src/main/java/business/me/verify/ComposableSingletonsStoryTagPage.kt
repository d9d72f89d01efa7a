/*
 * Holds a composable lambda that lays out a PolymerScope's items in a fixed three-column grid.
 */
@file:Suppress("ktlint")

package business.me.verify

import androidx.compose.runtime.Composable
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan

internal val `lambda-511107776`: @Composable PolymerScope.() -> Unit = {
    GridLayout(GridSpan.Fixed(3))
}
