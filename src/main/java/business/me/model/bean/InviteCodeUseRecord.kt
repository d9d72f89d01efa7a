/*
 * Serializable record of one use: a Long time and an optional Account.
 */
package business.me.model.bean

import business.model.bean.Account
import kotlinx.serialization.Serializable

@Serializable
class InviteCodeUseRecord {
    var time: Long = 0
    var account: Account? = null
}
