/*
 * Draws one selectable token card for each list index in the bond creation dialog. Clicking a card
 * writes its index into the shared selectedTokenIndex, so on recomposition only the card with the
 * matching index shows as selected.
 */
package business.community.relation

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import business.community.relation.model.BondTokenItem

class CreateRelationBondDialogItemContent(
    private val items: List<BondTokenItem>,
    private val selectedTokenIndex: MutableIntState,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be inside items, or this throws.
        val item = items[index]
        // An empty name falls back to a default label, and a price of zero or less shows as 99;
        // for example, price -1 displays 99.
        TokenCard(
            modifier = Modifier.width(108.dp),
            locked = false,
            selected = selectedTokenIndex.intValue == index,
            name = item.name.ifEmpty { "绑定关系" },
            iconUrl = item.icon,
            price = item.price.takeIf { it > 0 } ?: 99,
            ownCount = item.ownCount,
            onClick = { selectedTokenIndex.intValue = index },
        )
    }
}
