/*
 * Holds one deserialized page of bag items with RingProduct payloads, plus a next-page token, a
 * more-pages flag and a string-keyed product map.
 */
package business.model.bean

import business.message.model.bean.RingProduct
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BagPropertyContainer {

    var items: MutableList<BagGiftModel<RingProduct>>? = null

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore = false

    @SerialName("props_map")
    var productsMap: HashMap<String,RingProduct>? = null

}
