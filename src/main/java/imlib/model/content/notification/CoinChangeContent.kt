/*
 * Holds a deserialized notification's text and template code. Only summary exposes content; the
 * other overrides return empty or zero. templatedContent wraps the code in an anchor when it
 * matches one fixed string.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * templatedContent = "xxx有一条关于[我的咩币]的通知"; "我的咩币"是templatedContent与templateCode的分割点
 * 前端将"我的咩币"绑定事件，点击"我的咩币"会进入“我的 - 我的咩币”页面
 */
@Serializable
class CoinChangeContent : NotificationContent() {
    // eg: "xxx有一条关于[我的咩币]的通知，请及时查看。"
    val content: String = ""

    // eg: "我的咩币"
    @SerialName("template_code")
    val templateCode: String = ""

    override val name: String
        get() = ""

    override val thumbnail: String
        get() = ""

    override val summary: String
        get() = content

    override val hash: String
        get() = ""

    override val scene: Int
        get() = 0

    val templatedContent: String
        get() = if (templateCode.isNotEmpty()) {
            // Only an exact match with this escaped string gets the myCoinsPage anchor. Any other
            // code stays plain text, so the replace below leaves content unchanged.
            val target = if (templateCode == "\u6211\u7684\u54a9\u5e01") {
                "<a href=myCoinsPage>$templateCode</a>"
            } else {
                templateCode
            }
            val result = if (content.contains(templateCode)) {
                // This replaces every occurrence, so a code appearing twice in content yields two
                // anchors.
                content.replace(templateCode, target)
            } else {
                content
            }
            result
        } else {
            content
        }
}
