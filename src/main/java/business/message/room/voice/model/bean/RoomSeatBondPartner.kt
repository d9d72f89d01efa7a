/*
 * Serializable holder for a bonded seat partner that maps snake_case JSON keys to properties; the
 * account and type default when absent, and the mic connect URL stays null.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class RoomSeatBondPartner : JavaSerializable {
    /**
     * 亲密座位伙伴 account id
     */
    @SerialName("account_id")
    var accountId: String = ""

    /**
     * 亲密座位绑定类型
     */
    @SerialName("bond_type")
    var bondType: Int = 0

    /**
     * 亲密座位连麦 URL
     */
    @SerialName("mic_connect_url")
    var micConnectUrl: String? = null
}
