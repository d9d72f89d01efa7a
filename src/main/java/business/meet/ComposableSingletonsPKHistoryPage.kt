package business.meet

import androidx.compose.runtime.Composable
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan

object ComposableSingletonsPKHistoryPage {

    /**
     * Lays the scope's items out in exactly two columns.
     */
    internal val lambda983056725: @Composable PolymerScope.() -> Unit = {
                GridLayout(GridSpan.Fixed(2))
            }

}
