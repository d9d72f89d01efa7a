/*
 * Resolves a list position to its Feed in the current rows. Non-feed rows and out-of-range
 * positions both give null.
 */
package business.community

import business.community.model.Feed

internal class CommunityFeedRowIndex {
    var rows: List<CommunityFeedRow> = emptyList()

    fun feedAt(layoutIndex: Int): Feed? {
        val row = rows.getOrNull(layoutIndex)
        return (row as? CommunityFeedRow.FeedEntry)?.feed
    }
}
