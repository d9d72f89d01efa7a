/*
 * Intimacy record for a list of account IDs, with a timestamp and an integer balance, serializable
 * by kotlinx and through platform.JavaSerializable.
 */
package business.message.model.bean

import business.model.bean.Time
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FriendIntimacy : JavaSerializable {
    var id: String = ""
    var time: Time? = null
    /**
     * These property names have no SerialName, so they are used as the serialized keys exactly as
     * written.
     */
    var account_ids: List<String>? = null
    var intimacy_balance: Int = 0
}
