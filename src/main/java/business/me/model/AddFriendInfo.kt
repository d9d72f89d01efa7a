/*
 * Serializable friend-request data whose counts default to zero and whose objects stay null when
 * absent.
 */
package business.me.model

import business.vip.model.CoinBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AddFriendInfo {
    /**
     * This key is the property name itself; the two below are renamed.
     */
    var remain_apply_count: Int = 0
    var paying_price: Int = 0

    @SerialName("account_coin")
    var accountCoin: CoinBean? = null

    @SerialName("un_limit_card")
    var unlimitCard: UnLimitCard? = null
}
