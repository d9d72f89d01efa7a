/*
 * Opens a badge detail page, tagging the entry source as the feed.
 */
package business.community

/**
 * 打开动态徽章详情
 */
suspend fun openFeedBadgeDetail(accountId: String, badgeId: String) {
    navigateToBadgeDetail(accountId, badgeId, entrySource = "feed")
}
