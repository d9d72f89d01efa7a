/*
 * Fetches one latest-feed page by page number and key, with a nullable result.
 */
package business.community

import business.community.model.FeedListPage
import business.model.api.CommunityApi

import library.request.Result

internal suspend fun latestFeedListRequest(page: Int, key: String): Result<FeedListPage>? = CommunityApi.latestFeedList2(page, key)
