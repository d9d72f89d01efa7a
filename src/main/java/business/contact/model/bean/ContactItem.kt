/*
 * Holds one serializable contact entry, mapping JSON keys to flags, badges and an account, and
 * derives a sort weight from them.
 */
package business.contact.model.bean

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContactItem {
    @SerialName("account")
    var friend: Account? = null

    @SerialName("is_vip")
    var isVip: Boolean = false

    @SerialName("is_admin")
    var isAdmin: Boolean = false

    @SerialName("hide")
    var isInvisible: Boolean = false

    @SerialName("is_cancel")
    var isCancel: Boolean = false

    @SerialName("wear_badges")
    var wearBadges: List<WearBadge> = emptyList()

    var note: String? = null

    /**
     * Weights stack: a visible admin wearing 3 badges scores 10000+1000+3 = 11003, while any
     * cancelled entry scores -1.
     */
    val order: Int
        get() = if (isCancel) -1 else ((if (isInvisible) 0 else 10000)+(if (isAdmin) 1000 else 0) + (if (isVip) 100 else 0) + if (wearBadges.isEmpty()) 0 else wearBadges.size)
}
