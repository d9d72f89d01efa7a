/*
 * Maps each emitted flat list index to the alphabet section that contains it and stores that
 * section's letter. Indices past the last section leave the letter unchanged.
 */
package business.community

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import kotlinx.coroutines.flow.FlowCollector
import library.widget.AlphabetGroupedList

internal class MentionLetterCollector(
    private val grouped: AlphabetGroupedList<FollowItem>,
    private val selectedLetter: MutableState<String?>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        var index = 0
        grouped.sections.forEach { section ->
            // Each section takes one header row followed by its items.
            index += 1
            val endIndex = index + section.items.size
            // For example, with sections of 2 and 3 items, indices 0–2 map to the first letter and
            // 3–6 to the second.
            if (value < endIndex) {
                selectedLetter.value = section.letter
                return
            }
            index = endIndex
        }
    }
}
