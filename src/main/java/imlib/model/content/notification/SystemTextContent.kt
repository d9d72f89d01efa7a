/*
 * Serializable system notification content with plain and HTML text, scene 0, and empty hash and
 * name.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 系统通知文本内容类型, 共 2 个字段:
 * [content], 展示的文本内容
 * [htmlContent], html 格式的文本内容
 */
@Serializable
class SystemTextContent : NotificationContent() {

    var content: String? = null

    /**
     * Serialized under the key html_content.
     */
    @SerialName("html_content")
    var htmlContent: String? = null

    override val scene: Int
        get() = 0

    override val summary: String
        get() = content?:""

    /**
     * 获取html, 没有 html 内容时使用普通文本
     */
    fun getHtml(): String?{
        // A null htmlContent falls back to content; an empty but non-null htmlContent is returned
        // as is.
        return htmlContent ?: content
    }

    override val thumbnail: String?
        get() = null

    override val hash: String
        get() = ""

    override val name: String
        get() = ""
}
