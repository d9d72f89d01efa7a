/*
 * Holds one chat bubble dress entry, with SerialName mapping the snake_case JSON keys onto the
 * properties, and it also implements JavaSerializable. fontColorInt is derived from fontColor on
 * every read and is not stored.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class ChatBubbleDress : JavaSerializable {
    var id: String = ""
    var time: Time? = null
    var name: String? = ""
    var code: String? = ""
    var cover: String? = null
    var intro: String? = null
    var sort: Int = 0

    @SerialName("source_type")
    var sourceType: Int = 0

    @SerialName("source_url")
    var sourceUrl: String? = ""

    @SerialName("activity_start")
    var activityStart: Long = 0L

    @SerialName("activity_end")
    var activityEnd: Long = 0L

    @SerialName("preview_img")
    var previewImg: String? = null

    @SerialName("font_color")
    var fontColor: String? = null
    var level: Int = 0

    /**
     * Strips one "0x", "0X" or "#" prefix, then parses exactly six hex digits as RGB with no alpha
     * byte. For example, "#FF8800" becomes 16746496. Null, empty, eight-digit or non-hex input
     * gives null.
     */
    val fontColorInt: Int? get() {
        val color = fontColor ?: return null
        if (color.isEmpty()) return null
        var hex = color
        when {
            hex.startsWith("0x") || hex.startsWith("0X") -> {
                hex = hex.substring(2)
            }

            hex.startsWith("#") -> {
                hex = hex.substring(1)
            }
        }
        if (hex.length != 6) return null // 确保是6位16进制（24位色）
        return try {
            hex.toInt(16)
        } catch (e: Exception) {
            null // 解析失败返回null
        }
    }
}
