/*
 * Renders the grid cell at a given index as a PrizeItem for items[index], with 4.dp horizontal
 * padding and a rank callback bound to that product.
 */
package business.game.capsuleMachine

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PrizeItemContent(
    val items: List<CapsuleProduct>,
    val isCurrent: Boolean,
    val onProductRankClick: (CapsuleProduct) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must fall within items, otherwise the lookup throws.
        val product = items[index]
        // The rank click wrapper is remembered per callback and product, so recomposition reuses
        // it unless either one changes.
        PrizeItem(
            icon = product.icon,
            name = product.name,
            level = product.level,
            count = product.obtainedCount,
            price = product.price,
            isCurrent = isCurrent,
            onRankClick = remember(onProductRankClick, product) { PrizeSectionProductRankClick(onProductRankClick, product) },
            modifier = Modifier.padding(horizontal = 4.dp)
        )
    }
}
