/*
 * Serializable record of one account following another: both account ids in snake_case keys,
 * optional account details, time and note, plus mutual-follow and deletion flags; it also
 * implements JavaSerializable.
 */
package business.contact.model.bean

import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FollowItem : JavaSerializable{
    /**id*/
    var id = ""
    var time: Time? = null
    var note: String? = null

    @SerialName("self_account_id")
    var selfAccountId = ""
    var selfAccountInfo: AccountDetail? = null

    @SerialName("target_account_id")
    var targetAccountId = ""
    var targetAccountInfo : AccountDetail? = null

    @SerialName("is_follow_each_other")
    var isFollowEachOther = false
    @SerialName("is_deleted")
    var isDeleted = false
}
