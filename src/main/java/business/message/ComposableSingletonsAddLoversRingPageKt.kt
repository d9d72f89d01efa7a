package business.message

import androidx.compose.runtime.Composable
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan

/**
 * Shared lambdas for the ring page, each held once as an object property.
 */
object `ComposableSingletons$AddLoversRingPageKt` {

    internal val `lambda$1454567879`: @Composable PolymerScope.() -> Unit = {
        EmptyRingLayout()
    }

    /**
     * Grid fixed at three columns.
     */
    internal val `lambda$919768501`: @Composable PolymerScope.() -> Unit = {
        GridLayout(GridSpan.Fixed(3))
    }
}
