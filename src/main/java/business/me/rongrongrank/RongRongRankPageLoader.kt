/*
 * Fetches one page of rank rows, weekly when pageIndex is 0 and total otherwise, then joins each
 * row to its relation bind, the bind's product and the bind's accounts. Lookups use the maps in
 * the same response, and the joined rows are wrapped in a ListPage.
 */
package business.me.rongrongrank

import business.me.model.IntimacyRank
import business.model.api.UserApi
import library.extension.orFalse
import library.request.ListPage

class RongRongRankPageLoader(
    private val pageIndex: Int
) {
    suspend fun load(token: String?): ListPage<IntimacyRank> {
        val response = if (pageIndex == 0) {
            // A null token is sent as an empty string, which requests the first page.
            UserApi.getCPListWeekRanks(token ?: "")
        } else {
            UserApi.getCPListTotalRanks(token ?: "")
        }
        // Attach the relation bind, its ring product and its accounts to each rank row
        response.data?.let { data ->
            for (row in data.items) {
                // Rows with no entry in bindMap get a null bind, and the two lookups below then do
                // nothing for that row.
                row.bind = data.bindMap[row.id]
                // If relationPropsMap is null or has no entry for the productId, product becomes
                // null.
                row.bind?.product = data.relationPropsMap?.get(row.bind?.productId)
                row.bind?.accountIds?.forEach {
                    // Ids that are missing from accountsMap are skipped. Found accounts are
                    // appended in accountIds order, but only when the bind's accounts list is not
                    // null.
                    val account = data.accountsMap[it]
                    if (account != null) {
                        row.bind?.accounts?.add(account)
                    }
                }
            }
        }
        // If the response has no data, this returns an empty list, a null next-page token and
        // pageMore false.
        return ListPage.create(
            response.data?.items.orEmpty(),
            response.data?.nextPageToken,
            response.data?.pageMore.orFalse()
        )
    }
}
