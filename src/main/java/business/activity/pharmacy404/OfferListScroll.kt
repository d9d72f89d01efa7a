/*
 * Animates offerListState to the item at index target.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollOfferList(offerListState: LazyListState, target: Int) {
    offerListState.animateScrollToItem(target)
}
