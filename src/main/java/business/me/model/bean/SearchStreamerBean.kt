/*
 * Deserializes a search result: the "Account" key fills account, and missing keys keep null, false
 * or zero.
 */
package business.me.model.bean

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchStreamerBean {
    @SerialName("Account")
    var account: AccountDetail? = null
    var has_guild = false
    var sharing_ratio = 0
}
