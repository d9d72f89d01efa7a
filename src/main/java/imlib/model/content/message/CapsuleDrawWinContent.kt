/*
 * Defines a message payload that kotlinx.serialization encodes and decodes, mapping snake_case
 * keys to properties; any key absent from input keeps its empty or zero default.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//扭蛋中奖消息
@Serializable
class CapsuleDrawWinContent : MessageContent() {

    /**
     * SerialName keeps the wire key account_id while the Kotlin property stays camelCase.
     */
    @SerialName("account_id")
    var accountId: String = ""

    @SerialName("account_name")
    var accountName: String = ""

    var avatar: String = ""

    @SerialName("product_name")
    var productName: String = ""

    @SerialName("product_code")
    var productCode: String = ""

    @SerialName("product_icon")
    var productIcon: String = ""

    /**
     * Without SerialName, the wire key is level itself.
     */
    var level: Int = 0
}
