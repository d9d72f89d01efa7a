/*
 * Holds one received-gift entry for kotlinx.serialization, mapping snake_case JSON keys onto
 * properties whose defaults let absent keys decode. The two account fields are left out of
 * serialization.
 */
package business.me.model

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 礼物获赠 记录
 */
@Serializable
class GiftReceiveRecord {
    /**
     * With no SerialName, the JSON key is "time".
     */
    var time: Time? = null

    @SerialName("sender_id")
    var senderId: String = ""

    @SerialName("receiver_id")
    var receiverId: String = ""

    @SerialName("gift_id")
    var giftId: String = ""

    @SerialName("gift_icon")
    var giftIcon: String? = null

    @SerialName("gift_name")
    var giftName: String = ""

    @SerialName("gift_price")
    var giftPrice: Int = 0

    @SerialName("gift_number")
    var giftNumber: Int = 0

    @SerialName("gift_source_type")
    var giftSourceType: Int = 0

    @SerialName("gift_source_text")
    var giftSourceText: String? = null

    /**
     * Transient fields are never encoded or decoded and so stay null after decoding until code
     * assigns them.
     */
    @Transient
    var senderAccount: Account? = null

    @Transient
    var receiverAccount: Account? = null
}
