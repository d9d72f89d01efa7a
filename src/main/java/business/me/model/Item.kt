/*
 * Serializable entry linking an account id to an interacting account id, with optional counter and
 * account detail.
 */
package business.me.model

import business.model.bean.AccountDetail
import kotlinx.serialization.Serializable

@Serializable
class Item {
    var id = ""
    var account_id = ""
    var interaction_account_id = ""
    var counter: Counter? = null
    var account : AccountDetail?=null
    var isFriend : Boolean = false
}
