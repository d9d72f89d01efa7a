/*
 * Serializable gift-sender rank entry whose account stays null until something sets it, such as
 * the list page's lookup by id.
 */
package business.me.model

import business.model.bean.Account
import kotlinx.serialization.Serializable

@Serializable
class GiftSenderRank (
    var id: String = "",
    var rank:Int=0,
    var score:Int=0,
    var userNum:Int=0,

    var account: Account? = null,
)
