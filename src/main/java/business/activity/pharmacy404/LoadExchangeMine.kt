/*
 * Loads a page of the user's own exchange orders filtered by status, replacing or appending the
 * same way the hall loader does.
 */
package business.activity.pharmacy404

internal suspend fun Pharmacy404PageModel.loadExchangeMineRequest(status: String, pageToken: String, append: Boolean) {
    try {
        val result = Pharmacy404Api.exchangeMine(status, pageToken)
        // A null result or data leaves both exchangeMineItems and exchangeMineNextToken unchanged.
        result?.data?.let { reply ->
            exchangeMineItems = if (append) {
                val existingIds = exchangeMineItems.map { it.orderId }.toSet()
                exchangeMineItems + reply.items.filterNot { it.orderId in existingIds }
            } else reply.items
            exchangeMineNextToken = reply.nextPageToken
        }
    } finally {
        if (append) exchangeLoadingMore = false
    }
}
