package library.databox

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

// Box content slots that just render the given content.
internal object ComposableSingletonsListDataBox {

    /**
     * Each slot only invokes the content it is given, adding no layout, padding or alignment of
     * its own to the Box.
     */
    internal val lambda1: @Composable BoxScope.(@Composable () -> Unit) -> Unit =
        { it() }

    internal val lambda2: @Composable BoxScope.(@Composable () -> Unit) -> Unit =
        { it() }

    internal val lambda3: @Composable BoxScope.(@Composable () -> Unit) -> Unit =
        { it() }

    internal val lambda4: @Composable BoxScope.(@Composable () -> Unit) -> Unit =
        { it() }
}
