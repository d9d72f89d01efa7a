/*
 * Animates the model's scroller to parentIndex and does nothing while the scroller is null.
 */
package business.home.meetComment

import business.home.MeetPageModel

suspend fun scrollToParentItem(model: MeetPageModel, parentIndex: Int) {
    model.polymerState.scroller?.animateScrollToItem(parentIndex)
}
