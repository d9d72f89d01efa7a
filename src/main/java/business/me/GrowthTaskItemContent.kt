/*
 * Draws the growth task at a list index as a row whose action both tracks the click and performs
 * the task.
 */
package business.me

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import kotlinx.coroutines.CoroutineScope

private class GrowthTaskItemContent(
    private val items: List<GrowthTaskItem>,
    private val taskType: String,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        GrowthTaskRow(
            item = item,
            onAction = {
                CommunityGrowthTrack.taskGoClick(taskType, item.title, item.reward)
                handleGrowthTaskAction(scope, item.action, onDismiss)
            },
        )
    }
}
