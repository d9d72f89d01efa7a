/*
 * Pages circle members for one category from CommunityApi, 20 per request, filtered by the current
 * keyword. updateKeyword trims the input, ignores repeats and restarts loading, so the next
 * onRequest call sends the new keyword. Each page token is passed back through solveResult.
 */
package business.community.feedtopic

import business.community.model.CircleMember
import business.model.api.CommunityApi
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.databox.startRefreshing

class CircleMembersPageModel(val category: Int) : ListDataBoxModel<CircleMember>() {
    var keyword: String = ""

    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        val result = CommunityApi.listCircleMembers(
            category = category,
            pageSize = 20,
            pageToken = token.orEmpty(),
            keyword = keyword,
            toastError = true,
        )
        return solveResult(result?.data, token)
    }

    fun updateKeyword(value: String) {
        val next = value.trim()
        // Trimming first means that typing only leading or trailing spaces does not trigger a
        // refresh.
        if (keyword == next) return
        keyword = next
        startRefreshing()
    }

    init {
        emptyState.emptyIdleText = "暂无成员"
    }
}
