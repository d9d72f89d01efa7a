/*
 * Each index is cast to Pharmacy404GiftRankRowUi, so every element of items must be of that type
 * or the cast throws.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// 礼物榜单 LazyColumn 的行内容：按下标渲染一行榜单
internal class GiftRankRowItem(
    private val items: List<Any>,
) {
    @Composable
    fun Item(scope: LazyItemScope, index: Int) {
        Pharmacy404GiftRankListItem(items[index] as Pharmacy404GiftRankRowUi)
    }
}
