/*
 * One user's thumb-up record, whose id is read from the JSON key account_id.
 */
package business.community.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeedThumbUpInfo {

    @SerialName(value = "account_id")
    var id: String? = null
    var name: String? = null
    var time: Time? = null
    var avatar: String? = null
    /**
     * If the gender key is missing, the value stays at its default of 1.
     */
    var gender: Int? = 1

}
