/*
 * Decoded page of codex items with paging state and a product map.
 */
package business.me.model

import business.model.bean.ProductModel
import kotlinx.serialization.Serializable

@Serializable
class CodexListBean {
    /**
     * Stays null if the items key is absent.
     */
    var items: List<CodexListItem>? = null
    // API返回的下一页标记
    var next_page_token: String = ""

    // 是否还有更多
    var page_more: Boolean = false

    var props_map: Map<String, ProductModel>? = null

}
