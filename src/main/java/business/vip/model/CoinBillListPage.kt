/*
 * Decodes a page of coin transactions together with a map from source type to label; transform
 * writes each record's type name from that map and wraps the records in a ListPage.
 */
package business.vip.model

import library.request.ListPage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CoinBillListPage(
    var items: List<CoinBillBean> = emptyList(),
    /** 下一页指针 */
    @SerialName("next_page_token") var nextPageToken: String? = null,
    /** 是否存在下一页 */
    @SerialName("page_more") var pageMore: Boolean = false,
    @SerialName("source_type_text_map") var sourceTypeMap: Map<String, String> = emptyMap()
) {
    fun transform(): ListPage<Any> {
        sourceTypeMap.let { map ->
            for (bean in items) {
                // The map is keyed by sourceType as a string, so 3 looks up "3"; a missing key
                // sets typeName to null, replacing any decoded name.
                bean.typeName = map[bean.sourceType.toString()]
            }
        }
        return ListPage.create(items, nextPageToken, pageMore)
    }
}
