/*
 * Carries two nullable accounts and an integer proportion, serializable through kotlinx and Java
 * serialization.
 */
package business.me.model.bean

import business.model.bean.Account
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class InviteStreamerBean:JavaSerializable {
    var invite:Account?=null
    var invited:Account?=null
    var proportion=0
}
