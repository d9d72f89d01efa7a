/*
 * Jumps the list to index without animation, suspending until the scroll is done.
 */
package business.gift

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollGiftListToItem(
    listState: LazyListState,
    index: Int
) {
    listState.scrollToItem(index)
}
