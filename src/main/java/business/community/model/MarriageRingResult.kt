/*
 * Deserializes one page of BindProp items with kotlinx.serialization, along with paging fields and
 * a string-keyed RingProduct map read from relation_prop_map.
 */
package business.community.model

import business.message.model.bean.BindProp
import business.message.model.bean.RingProduct
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MarriageRingResult {
    var items: ArrayList<BindProp>? = null
    var next_page_token: String? = null
    var page_more: Boolean = false

    @SerialName("relation_prop_map")
    var map: Map<String, RingProduct>? = null
}
