/*
 * Outcome of one page load: whether more data exists, and the next cursor.
 */
package library.databox

class TokenDataBoxResult(val hasMore: Boolean, val token: String?) {
    companion object {
        val noMore = TokenDataBoxResult(hasMore = false, token = null)
    }
}
