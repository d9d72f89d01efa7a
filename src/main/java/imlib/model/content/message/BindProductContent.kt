/*
 * Serializable message payload that names a product and links it to a sender account and a target
 * account.
 */
package imlib.model.content.message

import business.model.bean.Account
import imlib.model.content.MessageContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BindProductContent : MessageContent() {
    var target: Account? = null
    var sender: Account? = null
    /**
     * The JSON keys prop_name and prop_url differ from the property names, and each decodes to an
     * empty string when absent.
     */
    @SerialName("prop_name")
    var productName: String = ""
    @SerialName("prop_url")
    var productUrl: String = ""
}
