/*
 * Models the feed long-press menu choices as a closed set, where only a quick report carries data.
 */
package business.community

sealed interface FeedLongPressMenuAction {
    data class QuickReport(
        val reason: String,
        val reasonDetail: String = "",
    ) : FeedLongPressMenuAction

    data object FullReport : FeedLongPressMenuAction
    data object DislikeAuthor : FeedLongPressMenuAction
}
