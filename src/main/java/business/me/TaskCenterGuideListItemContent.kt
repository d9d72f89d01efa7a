/*
 * Draws the guide task row at a given index, passing the comingSoon flag and binding the action
 * callback to that row's own item.
 */
package business.me

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class TaskCenterGuideListItemContent(
    private val items: List<GuideTaskItem>,
    private val comingSoon: Boolean,
    private val onAction: (GuideTaskItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        TaskCenterGuideRow(item, comingSoon) {
            onAction(item)
        }
    }
}
