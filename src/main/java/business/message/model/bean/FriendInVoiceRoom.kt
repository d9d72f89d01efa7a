/*
 * Kotlinx-serializable pairing of an optional Account with a note that defaults to empty.
 */
package business.message.model.bean

import business.model.bean.Account
import kotlinx.serialization.Serializable

@Serializable
class FriendInVoiceRoom {
    var account: Account? = null
    var note: String = ""
}
