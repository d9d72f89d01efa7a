/*
 * Abstract serializable base that maps the paging cursor and more-pages flag to snake_case JSON
 * keys.
 */
package library.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class TokenPage {
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    @SerialName("page_more")
    var pageMore = false
}
