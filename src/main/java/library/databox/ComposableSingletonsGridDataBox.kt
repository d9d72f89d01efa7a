/*
 * Holds four decoration lambdas for the grid data box, each invoking the passed composable
 * directly in its BoxScope, adding no layout, modifier or state.
 */
package library.databox

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

// Box content slots that just render the given content.
internal object ComposableSingletonsGridDataBox {

    internal val stateDecorationBox: @Composable BoxScope.(@Composable () -> Unit) -> Unit =
        { it() }

    internal val modelDecorationBox: @Composable BoxScope.(@Composable () -> Unit) -> Unit =
        { it() }

    internal val itemsDecorationBox: @Composable BoxScope.(@Composable () -> Unit) -> Unit =
        { it() }

    /**
     * As object vals, each lambda is created once and the same instance is returned on every read.
     */
    internal val modelItemsDecorationBox: @Composable BoxScope.(@Composable () -> Unit) -> Unit =
        { it() }
}
