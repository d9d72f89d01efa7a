package library.polymer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import library.extension.consumeClick
import library.polymer.indicator.CircleProgressIndicator
import library.polymer.layout.EmptyLayout
import library.polymer.layout.ListLayout

/**
 * Shared composable lambdas, each a single instance so callers pass the same reference every time.
 */
@Suppress("ObjectPropertyName")
object ComposableSingletons_PolymerKt {
    /**
     * Default empty content: an EmptyLayout.
     */
    internal val `lambda$218649719`: @Composable PolymerScope.() -> Unit = {
        EmptyLayout()
    }

    /**
     * Draws a circular indicator at the given progress, from 0f to 1f.
     */
    internal val `lambda$1971110248`: @Composable (Float) -> Unit = {
        CircleProgressIndicator(progress = it)
    }

    internal val `lambda$1544098148`: @Composable (Float) -> Unit = {
        CircleProgressIndicator(progress = it)
    }

    internal val `lambda$-603642158`: @Composable PolymerScope.() -> Unit = {
        ListLayout()
    }

    /**
     * The index is zero-based and shown one-based: 0 shows "Item 1".
     */
    internal val `lambda$-1946605305`: @Composable (Int) -> Unit = {
        Text("Item ${it + 1}",
            Modifier.fillMaxWidth().consumeClick().padding(20.dp))
    }
}
