/*
 * Maps each emitted flat list index to the alphabet section containing it and stores that
 * section's letter.
 */
package business.mall

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import kotlinx.coroutines.flow.FlowCollector
import library.widget.AlphabetGroupedList

internal class GiftFriendLetterCollector(
    private val grouped: AlphabetGroupedList<FollowItem>,
    private val selectedLetter: MutableState<String>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        var cursor = 0
        for (section in grouped.sections) {
            // Each section occupies one header row followed by its items.
            cursor += 1 + section.items.size
            // For sections of 2 and 3 items, indices 0–2 and 3–6 match, so index 4 picks the
            // second letter. Indices past the end change nothing.
            if (value < cursor) {
                selectedLetter.value = section.letter
                return
            }
        }
    }
}
