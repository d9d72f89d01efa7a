package library.request

import kotlinx.serialization.Serializable

/**
 * By default there is no token and pageMore is false, which means no further page.
 */
@Serializable
abstract class TokenPage {
    var nextPageToken: String? = null
    var pageMore = false
}
