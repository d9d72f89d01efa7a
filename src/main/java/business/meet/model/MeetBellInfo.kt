/*
 * Groups meeting, paying price and coin data read with kotlinx.serialization; each property stays
 * null when its snake_case key is absent.
 */
package business.meet.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class MeetBellInfo : JavaSerializable{
    @SerialName("meeting_info")
    var meetInfo: MeetInfo? = null
    @SerialName("paying_price")
    var payingPrice: PayPrice? = null
    @SerialName("account_coin")
    var accountCoin : CoinInfo? = null

}
