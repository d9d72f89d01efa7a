/*
 * Carries one visitor's account, VIP card and follow or friend state as a kotlinx.serialization
 * model.
 */
package business.me.model

import business.model.bean.Account
import business.model.bean.VipCard
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

class VisitorInfo {
    var account: Account? = null
    @SerialName("vip_card")
    var vipCard: VipCard? = null
    /**
     * These four have no SerialName, so their JSON keys are the camelCase property names; absent
     * keys keep the defaults.
     */
    var followStatus: Int = 0
    var visitCount: Int? = 0
    var isFriend: Boolean? = false
    var isFollow: Boolean = false
}
