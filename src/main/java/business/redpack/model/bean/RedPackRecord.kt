/*
 * Serializable entry in a user's red pack history, where fields absent from input fall back to
 * null, empty or zero.
 */
package business.redpack.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 我的红包【红包记录】
 */
@Serializable
class RedPackRecord {
    var account: Account? = null
    var packId: String = ""
    var packType: Int = 0
    var packSubType: Int = 0
    var historyType: Int = 0
    var amount: Int = 0
    /**
     * The serialized key is is_refund rather than the property name, so encoded data must use that
     * spelling.
     */
    @SerialName("is_refund")
    var isRefund: Boolean = false
    var time: Time? = null
}
