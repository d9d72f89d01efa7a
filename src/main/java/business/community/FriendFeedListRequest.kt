/*
 * Fetches one friend-feed page for the given page number and key.
 */
package business.community

import business.community.model.FeedListPage
import business.model.api.CommunityApi

import library.request.Result

internal suspend fun friendFeedListRequest(page: Int, key: String): Result<FeedListPage> = CommunityApi.friendFeedList2(page, key)
