/*
 * Stores a chat bubble's font colour string and parses it into an RGB integer when asked.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 气泡（字体颜色）
 */
@Serializable
class MarketProductChatBubbleDressExtra : JavaSerializable {
    @SerialName("font_color")
    var fontColor: String? = null

    /**
     * 字体颜色
     */
    fun getFontColorInt(): Int? {
        if (fontColor.isNullOrEmpty()) {
            return null
        }
        var colorStr = fontColor!!
        // Drops a 0x, 0X or # prefix, so "#FF8800" becomes "FF8800".
        if (colorStr.startsWith("0x") || colorStr.startsWith("0X")) {
            colorStr = colorStr.substring(2)
        } else if (colorStr.startsWith("#")) {
            colorStr = colorStr.substring(1)
        }
        try {
            // Only six hex digits parse, with no alpha byte: "FF8800" gives 16746496.
            if (colorStr.length == 6) {
                return colorStr.toInt(16)
            }
        } catch (_: Exception) {
            // Non-hex characters make toInt throw, which gives null.
            return null
        }
        return null
    }
}
