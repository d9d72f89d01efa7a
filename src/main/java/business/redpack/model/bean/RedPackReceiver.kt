/*
 * Serializable holder for one receiver of a red pack, where missing fields decode to null or zero.
 */
package business.redpack.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.Serializable

/**
 * 单个红包的领取者
 */
@Serializable
class RedPackReceiver {
    var account: Account? = null
    var time: Time? = null
    var amount: Int = 0
    var index: Int = 0
}
