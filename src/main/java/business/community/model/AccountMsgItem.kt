/*
 * Kotlinx-serializable holder for one message on an account, with its author, content, visibility
 * flags and optional comments; missing input fields keep these defaults.
 */
package business.community.model

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class AccountMsgItem {
    var id: String = ""
    var comment_count: Int = 0
    var time: Time? = null
    var account_id: String = ""
    var author_id: String = ""
    var content: String = ""
    var is_private: Boolean = false
    var is_anonymous: Boolean = false
    var is_in_black_list: Boolean = false
    var account: Account? = null
    /**
     * Null when absent; comment_count is a separate field and isn't computed from this list.
     */
    var comments: MutableList<AccountMsgComment>? = null
}
