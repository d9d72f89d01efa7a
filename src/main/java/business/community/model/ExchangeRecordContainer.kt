/*
 * Wraps a page of ExchangeRecord items with paging fields, and keys missing from the input keep
 * their empty, null or false defaults.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
open class ExchangeRecordContainer: JavaSerializable {
    var items: List<ExchangeRecord> = emptyList()
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    @SerialName("page_more")
    var pageMore: Boolean = false
    /**
     * This count is decoded from its own key and is not computed from items.
     */
    @SerialName("exchange_count")
    var exchangeCount: Int = 0
}
