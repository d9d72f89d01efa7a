/*
 * Serializable record of an optional account, a count and a ring URL.
 */
package business.me.model

import business.model.bean.Account
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class Marriage : JavaSerializable {
    var account: Account? = null
    var number: Int = 0
    var ringUrl: String = ""
}
