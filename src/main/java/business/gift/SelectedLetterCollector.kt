/*
 * Maps the list's first visible index to its section letter, counting one header row plus the item
 * rows for each section.
 */
package business.gift

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import kotlinx.coroutines.flow.FlowCollector
import library.widget.AlphabetGroupedList

/**
 * 根据列表滚动位置定位当前所在分组的字母。
 */
private class SelectedLetterCollector(
    private val grouped: AlphabetGroupedList<FollowItem>,
    private val selectedLetter: MutableState<String>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        var itemIndex = 0
        grouped.sections.forEach { section ->
            // 每个分组先占一个标题项，再加上组内条目
            itemIndex += 1
            itemIndex += section.items.size
            // With sections A (2 items) and B (3), A covers indices 0–2 and B 3–6, so value 4
            // selects B; past the end, the letter stays unchanged.
            if (value < itemIndex) {
                selectedLetter.value = section.letter
                return
            }
        }
    }
}
