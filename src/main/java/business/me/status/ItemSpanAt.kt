/*
 * Maps a grid index to a span by fetching the item at that index and handing it, with the grid's
 * span scope, to the per-item span function.
 */
package business.me.status

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemSpanAt(
    private val span: (LazyGridItemSpanScope, ProfileStatusItem) -> GridItemSpan,
    private val items: List<ProfileStatusItem>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The index must be within the bounds of items, since List.get throws otherwise.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
