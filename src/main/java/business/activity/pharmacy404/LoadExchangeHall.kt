/*
 * Loads a page of the exchange hall and either replaces the list or appends the page with
 * duplicate orders dropped.
 */
package business.activity.pharmacy404

internal suspend fun Pharmacy404PageModel.loadExchangeHallRequest(onlyCanTrade: Boolean, pageToken: String, append: Boolean) {
    try {
        val result = Pharmacy404Api.exchangeHall(onlyCanTrade, pageToken)
        result?.data?.let { reply ->
            exchangeHallItems = if (append) {
                // Orders already shown are skipped by orderId, so existing A,B plus a page of B,C
                // gives A,B,C.
                val existingIds = exchangeHallItems.map { it.orderId }.toSet()
                exchangeHallItems + reply.items.filterNot { it.orderId in existingIds }
            } else reply.items
            exchangeHallNextToken = reply.nextPageToken
        }
    } finally {
        // Only an append clears exchangeLoadingMore, so a first-page load leaves that flag
        // unchanged.
        if (append) exchangeLoadingMore = false
    }
}
