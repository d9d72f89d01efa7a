/*
 * Carries an emotion message as a numeric type and value pair, usually built through create, with
 * a fixed summary whatever the direction.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

@Serializable
class MagicEmotionContent : MessageContent() {

    var type: Int = 0
    var value: Int = 0

    companion object {
        // 骰子表情
        const val MAGIC_EMOTION_DICE = 1

        /**
         * Fills both fields on a new instance; for example, create(MAGIC_EMOTION_DICE, 3) gives
         * type 1 and value 3.
         */
        fun create(type: Int, value: Int): MagicEmotionContent {
            val content = MagicEmotionContent()
            content.type = type
            content.value = value
            return content
        }
    }

    override fun summary(direction: MessageDirection) = "[表情]"
}
