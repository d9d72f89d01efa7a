/*
 * Draws one timeline row for a lazy-list index, taking the bean from items and the last-item flag
 * from itemsInlined.
 */
package business.message

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import business.message.model.bean.ChatPlayTimelineBean

/** TimelineTab 中 itemsIndexed 的条目内容：绘制一行时间线，并标明是否为最后一项。 */
class TimelineTabItemContent(
    private val items: List<ChatPlayTimelineBean>,
    private val itemsInlined: List<ChatPlayTimelineBean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val it = items[i]
        // The flag is true only when i equals itemsInlined.lastIndex; with five entries, only
        // index 4 is marked last.
        TimelineRow(it, i == itemsInlined.lastIndex)
    }
}
