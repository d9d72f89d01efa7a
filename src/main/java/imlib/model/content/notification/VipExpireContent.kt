/*
 * Builds the display summary for a VIP-expiry notification from its serialized level and status:
 * status selects the message template, and level selects the membership wording placed inside it.
 * STATUS_NONE and any unknown status give an empty summary, and the other content properties
 * return fixed null, empty or zero values.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class VipExpireContent : NotificationContent() {
    var level: Int = 0
    var status: Int = 0

    companion object {
        const val STATUS_NONE = 0
        const val STATUS_ONE_DAY_LEFT = 1
        const val STATUS_EXPIRED = 2

        /**
         * Only level 0 gets the first wording; any other level, including negative values, gets
         * the second.
         */
        fun getVipText(vipLevel : Int) : String{
            return if(vipLevel == 0){
                "开通会员"
            } else {
                "达咩会员"
            }
        }
    }

    override val thumbnail: String?
        get() = null
    override val summary: String
        get() = when(status){
            STATUS_ONE_DAY_LEFT ->{
                "您的${getVipText(level)}还有1天过期哦~"
            }
            STATUS_EXPIRED ->{
                "您的${getVipText(level)}已经过期"
            }
            else ->  ""
        }
    override val hash: String
        get() = ""
    override val name: String
        get() = ""
    override val scene: Int
        get() = 0
}
