/*
 * Jumps the comments list straight to its first item without animation.
 */
package business.community.videofeeds

suspend fun scrollToFirstItem(
    model: FeedCommentsViewModel,
) {
    model.polymerState.scrollToItem(0)
}
