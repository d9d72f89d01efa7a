/*
 * Holds one fans club record as decoded by kotlinx.serialization; any key absent from the input
 * leaves its default of empty string, null or zero.
 */
package business.message.room.voice.model.bean

import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FansClubInfo : JavaSerializable {
    var id: String = ""
    var time: Time? = null
    @SerialName("anchor_id")
    var anchorId: String = ""
    /**
     * Without SerialName this reads the key anchorAccount as spelled.
     */
    var anchorAccount: AccountDetail? = null
    var name : String = ""
    @SerialName("member_count")
    var memberCount: Int = 0
}
