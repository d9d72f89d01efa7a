/*
 * Fetches circles 20 per page from CommunityApi, sends an absent token as an empty string, and
 * passes the response data and token to solveResult.
 */
package business.community.feedtopic

import business.community.model.FeedCircle
import business.model.api.CommunityApi
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult

class AllCirclesPageModel : ListDataBoxModel<FeedCircle>() {

    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        val resp = CommunityApi.feedCircleList(20, token ?: "")
        return solveResult(resp?.data, token)
    }
}
