/*
 * Serializable mutable holder of an id, room id, account and operator ids, an optional time and
 * two optional Account objects; all ids default to empty.
 */
package business.message.room.voice

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class BlockItem {
    var id = ""

    var time: Time? = null

    var room_id = ""

    var account_id = ""

    var operator_id = ""

    var account: Account? = null

    var operator: Account? = null

}
