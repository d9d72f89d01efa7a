/*
 * Receives pairs of first visible row index and grouped list, and sets the selected letter to the
 * section holding that row.
 */
package business.contact

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import kotlinx.coroutines.flow.FlowCollector

class FriendsSectionCollector(
    private val selectedLetter: MutableState<String?>
) : FlowCollector<Pair<Int, library.widget.AlphabetGroupedList<FollowItem>>> {
    override suspend fun emit(value: Pair<Int, library.widget.AlphabetGroupedList<FollowItem>>) {
        val (firstVisibleItemIndex, groupedList) = value
        // The list shows two items ahead of the alphabet sections.
        val indexInList = firstVisibleItemIndex - 2
        // Rows ahead of the sections select the first lettered section, or null when none has a
        // letter.
        if (indexInList < 0) {
            selectedLetter.value = groupedList.sections.firstOrNull { it.letter.isNotEmpty() }?.letter
            return
        }

        var itemIndex = 0
        for (section in groupedList.sections) {
            // A lettered section takes one header row before its items, while an unlettered one
            // takes none.
            if (section.letter.isNotEmpty()) {
                itemIndex++
            }
            val size = section.items.size
            // Example: section A with 2 items and section B with 3 give A rows 0 to 2 and B rows 3
            // to 6, so indexInList 4 selects B.
            if (indexInList < itemIndex + size) {
                if (section.letter.isNotEmpty()) {
                    selectedLetter.value = section.letter
                }
                // A match in an unlettered section, or an index past all rows, leaves the
                // selection unchanged.
                break
            }
            itemIndex += size
        }
    }
}
