/*
 * Composes one daily-task row, chosen by its list index, and wires the row's action button to the
 * party-room confirmation dialog. The click handler is remembered per model and scope, so
 * recompositions reuse it while those two stay the same.
 */
package business.community.relation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.community.relation.model.BondDailyTaskItem
import kotlinx.coroutines.CoroutineScope

class DailyTaskItemContent(private val items: List<BondDailyTaskItem>, private val model: RelationDailyTaskViewModel, private val scope: CoroutineScope) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        val onClickCreateRoom = remember(model, scope) { ShowCreateRoomDialogAction(model, scope) }
        DailyTaskRow(task = item, onGoComplete = onClickCreateRoom)
    }
}
