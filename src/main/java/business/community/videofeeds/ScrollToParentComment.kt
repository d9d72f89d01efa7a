/*
 * Animated scroll of the comments list; skipped when no scroller is present.
 */
package business.community.videofeeds

/**
 * 滚动到父评论
 */
suspend fun scrollToParentComment(model: FeedCommentsViewModel, parentIndex: Int) {
    model.polymerState.scroller?.animateScrollToItem(parentIndex)
}
