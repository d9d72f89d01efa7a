/*
 * Holds the data of a gift message, with its fields mapped to snake_case JSON keys, and builds
 * display text from them. The computed properties and summary read only the current field values,
 * so each result follows the latest assignment. The important flag is true only when some target
 * is the current user, and it decides whether summaryPrefix returns a tag.
 */
package imlib.model.content.message

import business.model.bean.Member
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.indentChineseCharacter

@Serializable
class GiftContent : MessageContent() {
    @SerialName("gift_id")
    var giftId = ""

    @SerialName("gift_name")
    var giftName = ""

    var greeting = ""

    @SerialName("gift_icon")
    var giftIcon = ""

    @SerialName("gift_val")
    var giftVal = 0

    @SerialName("gift_description")
    var giftDescription = ""

    @SerialName("gift_type")
    var giftType = 0

    @SerialName("gift_style")
    var giftStyle = 0

    @SerialName("gift_effect")
    var giftEffect: String? = null

    @SerialName("gift_animation")
    var giftAnimation: Map<String, String> = mapOf()

    var sender: Member? = null
    var targets = listOf<Member>()

    @SerialName("gift_source_type")
    var giftSourceType = 0

    var count = 0
    var hits = 0

    @SerialName("show_text")
    var showText: String? = null

    @SerialName("show_texts")
    var showTexts: String? = null

    var ext: String? = null

    /**
     * Joins the name and the count with an "x", e.g. giftName "Rose" and count 3 give "Rosex3".
     */
    val nameCount get() = "${giftName}x$count"
    val countStr get() = "x$count"

    /**
     * An empty target list is not important; otherwise it is important as soon as any target has
     * mine set.
     */
    override val important: Boolean
        get() {
            if (targets.isEmpty()) {
                return false
            }
            for (user in targets) {
                if (user.mine) return true
            }
            return false
        }

    override val summaryPrefix: String?
        get() {
            return if (important) {
                "[收到礼物]"
            } else {
                null
            }
        }

    /**
     * The empty check is needed because reduce throws on an empty list. Each name is shortened by
     * indentChineseCharacter, and a null result becomes "". The names are then joined with commas.
     */
    val receiveNames: String
        get() = if (targets.isEmpty()) "" else targets.map {
            it.name.indentChineseCharacter(9, 7, "…") ?: ""
        }.reduce { acc, s ->
            "$acc,$s"
        }


    /**
     * Only the first target is used, and with no targets only the direction is named.
     */
    override fun summary(direction: MessageDirection): String {
        val target = targets.firstOrNull()
        if (target == null) {
            return (if (direction == MessageDirection.Send) "送出" else "收到") + "一份礼物"
        }
        // When giftSourceType is 4, the text starts with the sender's name, or with nothing if
        // there is no sender. A blank target name then drops the target from the text.
        return if (giftSourceType == 4) {
            val name = if (target.name.isEmpty()) "送了" else "送${target.name}"
            (sender?.name ?: "") + name + giftName + "x" + count
        } else if (direction == MessageDirection.Send) {
            "送给${target.name}${giftName}x${count}"
        } else {
            "送给你${giftName}x${count}"
        }
    }
}
