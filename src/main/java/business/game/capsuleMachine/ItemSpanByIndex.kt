/*
 * Turns a per-item grid span function into a (scope, index) lookup, passing the grid scope through
 * as the receiver.
 */
package business.game.capsuleMachine

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanByIndex(
    val span: LazyGridItemSpanScope.(Any) -> GridItemSpan,
    val items: List<Any>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
