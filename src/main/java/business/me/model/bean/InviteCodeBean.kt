/*
 * Holds one invite code's fields for kotlinx serialization; each field has a default value.
 */
package business.me.model.bean

import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class InviteCodeBean {
    var id: String = ""
    var code: String = ""
    /**
     * Both counters default to five.
     */
    var useTimes: Int = 5
    var times: Int = 5
    var time: Time? = null
    var expireTime: Long = 0
    var remark: String = ""
}
