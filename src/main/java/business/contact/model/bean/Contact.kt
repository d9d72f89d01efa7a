/*
 * Serializable contact record pairing a friend account with time, a deletion flag and a note;
 * missing fields keep their defaults.
 */
package business.contact.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.Serializable

// 联系人
@Serializable
class Contact {
    var id: String = ""
    var friend: Account? = null
    var time: Time? = null
    var deleted: Boolean = false
    var note: String? = null
}
