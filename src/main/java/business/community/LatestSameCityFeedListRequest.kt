/*
 * Fetches one latest-feed page for the city held in the shared same-city state, which is read at
 * call time.
 */
package business.community

import androidx.compose.runtime.MutableState

import business.community.model.FeedListPage
import business.model.api.CommunityApi

import library.request.Result

internal suspend fun latestSameCityFeedListRequest(
    sameCityLocation: MutableState<String>,
    page: Int,
    key: String
): Result<FeedListPage>? = CommunityApi.latestFeedList2(page, key, sameCityLocation.value)
