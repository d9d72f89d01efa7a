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

    @SerialName("message_entry_config_id")
    var messageEntryConfigId: String = ""

    override fun getHash(): String {
        // Equal event, url and config id give one hash. Underscores inside fields can also
        // collide: event a_b with url c matches event a with url b_c.
        return "conversation_pin_" + event + "_" + url + "_" + messageEntryConfigId
    }

    override fun getSummary(): String {
        return ""
    }

    override fun getScene(): Int {
        return 99
    }

    override fun getThumbnail(): String? {
        return null
    }

    override fun getName(): String {
        return ""
    }
}
