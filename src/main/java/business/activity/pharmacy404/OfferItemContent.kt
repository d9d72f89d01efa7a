/*
 * Draws one offer chip per lazy-list row: the chip shows items[index], is selected when index
 * equals the shared offerIndex, and a tap writes index there, so all rows share one selection.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

internal class OfferItemContent(
    private val items: List<Pharmacy404PackageItemUi>,
    private val offerIndex: MutableIntState
) {

    @Composable
    operator fun invoke(scope: LazyItemScope,index: Int) {
        // The select callback is only recreated when the row index changes
        val onSelect = remember(index) { { offerIndex.intValue = index } }
        PackageTradeOfferChip(
            item = items[index],
            selected = index == offerIndex.intValue,
            onClick = onSelect
        )
    }

}
