/*
 * Family level-up message whose summary puts level into a congratulation line whatever the
 * direction; the default 0 reads as level 0.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

/**
 * 家族升级消息
 */
@Serializable
class FamilyLevelUpContent : MessageContent() {
    var level: Int = 0

    override fun summary(direction: MessageDirection): String {
        return "恭喜家族升到${level}级"
    }
}
