/*
 * Jumps the list to the given index without animation, suspending until done.
 */
package business.community

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToRoamingItem(listState: LazyListState, index: Int) {
    listState.scrollToItem(index = index)
}
