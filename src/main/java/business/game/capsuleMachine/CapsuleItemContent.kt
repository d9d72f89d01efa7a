/*
 * Renders one grid cell as a 50dp product item built from the level label, name and icon of the
 * entry at that index.
 */
package business.game.capsuleMachine

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

class CapsuleItemContent(
    private val items: List<Any?>
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // The cast throws if the entry is not a CapsuleDrawItem.
        val item = items[index] as CapsuleDrawItem
        ProductItem(item.level.toCapsuleLevelLabel(), item.productName, size = 50.dp, icon = item.icon)
    }
}
