/*
 * Builds a lazy-list item lambda that renders MallCartRow for the captured list's item at each
 * index.
 */
package business.mall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class MallCartItemContent(
    private val items: List<MallCartItem>
) {
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        MallCartRow(items[index])
    }
}
