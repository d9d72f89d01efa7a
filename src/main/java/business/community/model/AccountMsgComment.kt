/*
 * Holds one serializable comment record with mutable fields, where every string defaults to empty
 * and each object field to null.
 */
package business.community.model

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class AccountMsgComment {
    var id: String = ""

    var time: Time? = null

    var account_id: String = ""
    var content: String = ""
    var biz_id: String = ""
    var biz_type: String = ""

    /**
     * Nothing here keeps this object consistent with account_id; either can be set without the
     * other.
     */
    var account: Account? = null
}
