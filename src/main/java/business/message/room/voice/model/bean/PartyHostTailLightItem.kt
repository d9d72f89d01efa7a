/*
 * Describes one account's tail light, decoded by kotlinx.serialization from snake_case JSON keys.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PartyHostTailLightItem {
    @SerialName("account_id")
    var accountId: String = ""

    @SerialName("tail_light_code")
    var tailLightCode: String = ""

    var icon: String = ""

    @SerialName("expire_at")
    var expireAt: Long = 0L
}
