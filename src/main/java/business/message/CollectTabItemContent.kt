/*
 * Renders the grid cell at an index as a LazyGridItemScope extension. It looks up that entry of
 * items and passes it to CollectibleCard.
 */
package business.message

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import business.message.model.bean.ChatPlayCollectibleBean

private class CollectTabItemContent(
    private val items: List<ChatPlayCollectibleBean>
) {
    @Composable
    fun LazyGridItemScope.Item(index: Int) {
        val item = items[index]
        CollectibleCard(item)
    }
}
