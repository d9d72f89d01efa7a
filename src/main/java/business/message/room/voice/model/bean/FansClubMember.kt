/*
 * Holds one member's entry in a fans club, linking clubId to memberId, decoded by
 * kotlinx.serialization with defaults kept for absent keys.
 */
package business.message.room.voice.model.bean

import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FansClubMember : JavaSerializable {
    var id: String = ""
    var time: Time? = null
    @SerialName("club_id")
    var clubId: String = ""
    @SerialName("member_id")
    var memberId: String = ""
    /**
     * Unlike the two ids, these fields use their Kotlin names as keys, such as
     * enterRoomEffectLevel.
     */
    var memberAccount: AccountDetail? = null
    var exp: Int = 0
    var level: Int = 0
    var enterRoomEffectLevel: Int = 0
}
