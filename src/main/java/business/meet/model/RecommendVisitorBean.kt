/*
 * Serializable holder pairing an account and VIP card with a friend flag and visit count, stored
 * under the serialized names is_friend and count.
 */
package business.meet.model

import business.model.bean.AccountDetail
import business.model.bean.VipCard
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RecommendVisitorBean {

    var account: AccountDetail? = null
    var vipCard: VipCard? = null

    @SerialName("is_friend")
    var isFriend: Boolean? = false

    @SerialName("count")
    var visitedCount: Int? = 0

}
