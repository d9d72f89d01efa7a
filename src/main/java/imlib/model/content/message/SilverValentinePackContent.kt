/*
 * Serializable message payload carrying an account's id, name and avatar plus a pack name and link
 * URL, all empty by default.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SilverValentinePackContent : MessageContent() {
    /**
     * Snake_case keys come from SerialName here, while avatar keeps its property name.
     */
    @SerialName("account_id")
    var accountId: String = ""
    @SerialName("account_name")
    var accountName: String = ""
    var avatar: String = ""
    @SerialName("pack_name")
    var packName: String = ""
    @SerialName("link_url")
    var linkUrl: String = ""
}
