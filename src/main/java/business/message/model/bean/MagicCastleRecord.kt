/*
 * Serializable holder for a list of MagicCastleRecordItem entries, paging fields, and string-keyed
 * maps of ProductModel and Account values, all optional except page_more.
 */
package business.message.model.bean

import business.model.bean.Account
import business.model.bean.ProductModel
import kotlinx.serialization.Serializable

@Serializable
class MagicCastleRecord {
    var items: List<MagicCastleRecordItem>? = null

    var next_page_token: String? = null
    var page_more: Boolean = false

    var gifts_map: Map<String, ProductModel>? = null
    var accounts_map: Map<String, Account>? = null
}
