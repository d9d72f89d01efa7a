/*
 * Serializable page of items with paging fields inherited from TokenPage; create fills a fresh
 * instance with items and those fields.
 */
package library.request

import kotlinx.serialization.Serializable

@Serializable
open class ListPage<T> : TokenPage() {

    var items: List<T> = emptyList()

    companion object {
        // The defaults describe a last page: no next token and pageMore false.
        fun <T> create(
            items: List<T>,
            nextPageToken: String? = null,
            pageMore: Boolean = false
        ): ListPage<T> {
            return ListPage<T>().also {
                it.items = items
                it.nextPageToken = nextPageToken
                it.pageMore = pageMore
            }
        }
    }
}
