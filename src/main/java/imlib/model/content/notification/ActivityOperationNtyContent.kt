/*
 * Serializable notification payload for an operations campaign, mapping JSON fields, including
 * name and push_at, onto the NotificationContent properties. The display name is fixed, the
 * summary prefers title, and the hash joins every field.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//运营消息的通知内容
@Serializable
class ActivityOperationNtyContent : NotificationContent() {
    @SerialName("name")
    var operationName = ""              //活动名称

    var title = ""                    //活动标题

    var content = ""                //活动内容

    var url = ""

    var image = ""

    @SerialName("push_at")
    var pushAt: Long = 0                //推送时间

    override val name: String
        get() = "官方精选"

    /**
     * A blank title falls back to content, e.g. title "" with content "Sale" gives "Sale".
     */
    override val summary: String
        get() = title.ifBlank { content }

    override val hash: String
        get() = "$operationName-$title-$content-$url-$image-$pushAt"

    /**
     * A blank image becomes null instead of an empty string.
     */
    override val thumbnail: String?
        get() = image.ifBlank { null }

    override val notifyTime: Long
        get() = pushAt

    override val scene: Int
        get() = 13
}
