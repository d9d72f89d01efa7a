/*
 * Collects drag interactions from the slide show pager. A drag start raises horizontalDrag and
 * records the current page in meetPageModel.lastDragPage. A stop or cancel lowers the flag, copies
 * the pager's current page into page, and reports an event stat for the story's account when that
 * page is the last slide. Other interactions are ignored.
 */
package business.meet

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import business.home.MeetPageModel
import business.meet.model.WorkStoryItem
import kotlinx.coroutines.flow.FlowCollector

/** Tracks the horizontal drag of the slide show and reports event stats when a drag ends on the last page. */
class SlideShowDragCollector(
    private val meetPageModel: MeetPageModel,
    private val slideShowState: PagerState,
    private val workStoryItem: WorkStoryItem,
    private val horizontalDrag: MutableState<Boolean>,
    private val page: MutableState<Int>,
    private val slideShowCount: MutableState<Int>,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is DragInteraction.Start -> {
                horizontalDrag.value = true
                meetPageModel.lastDragPage = slideShowState.currentPage
            }

            is DragInteraction.Stop, is DragInteraction.Cancel -> {
                horizontalDrag.value = false
                page.value = slideShowState.currentPage
                // With slideShowCount 5, the last page is 4. A count of 0 gives -1, which no page
                // matches.
                val isLastPage = page.value == slideShowCount.value - 1
                if (isLastPage) {
                    meetPageModel.reportEventStats(workStoryItem.account?.id ?: "", 1)
                }
            }

            else -> Unit
        }
    }
}
