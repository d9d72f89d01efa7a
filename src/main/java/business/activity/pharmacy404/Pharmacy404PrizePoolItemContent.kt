/*
 * Adapts an index-based lazy-list item callback to a section list, drawing
 * Pharmacy404PrizePoolSection for items[index]; an out-of-range index throws.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class Pharmacy404PrizePoolItemContent(
    private val items: List<Pharmacy404PrizePoolSectionUi>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Pharmacy404PrizePoolSection(items[index])
    }
}
