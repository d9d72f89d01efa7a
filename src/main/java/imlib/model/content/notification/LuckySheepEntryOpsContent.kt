/*
 * Defines a serializable notification from operations data, holding event, title, content, url and
 * a config id, with constant scene, thumbnail, summary and name.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * [messageEntryConfigId] 运营数据id
 */
@Serializable
class LuckySheepEntryOpsContent : NotificationContent() {

    var event: String = ""
    var title: String = ""
    var content: String = ""
    var url: String = ""

    /**
     * Maps the snake_case JSON key to this property; the other fields are keyed by their own
     * names.
     */
    @SerialName("message_entry_config_id")
    var messageEntryConfigId: String = ""

    override val hash: String
        get() {
            // Example: event "pin", url "u" and id "7" give "conversation_pin_pin_u_7".
            return "conversation_pin_" + event + "_" + url + "_" + messageEntryConfigId
        }

    override val summary: String
        get() {
            return ""
        }

    override val scene: Int
        get() {
            return 99
        }

    override val thumbnail: String?
        get() {
            return null
        }

    override val name: String
        get() {
            return ""
        }
}
