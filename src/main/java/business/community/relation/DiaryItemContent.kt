/*
 * Holds a lazy-list item lambda that renders the diary entry at each index as a DiaryEventCard,
 * passing along the bond type.
 */
package business.community.relation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import business.community.relation.model.BondDiaryItem

class DiaryItemContent(
    private val items: List<BondDiaryItem>,
    private val bondType: Int,
) {
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        DiaryEventCard(item = items[index], bondType = bondType)
    }
}
