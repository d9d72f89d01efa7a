/*
 * Serializable list bean of account message items, plus a nullable map of comment lists keyed by
 * string.
 */
package business.community.model

import business.model.bean.BaseListBean
import kotlinx.serialization.Serializable

@Serializable
class AccountMsgItemBean : BaseListBean<AccountMsgItem>() {
    var comment_map: Map<String, List<AccountMsgComment>?>? = null
}
