/*
 * Holds one serializable record whose snake_case JSON keys map to camelCase properties through
 * SerialName, and turns its optional hex font colour text into an Int.
 */
package business.community.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * Every constructor parameter has a default, so each JSON key may be absent when decoding.
 */
@Serializable
class FeedDress(
    // ID
    var id: String = "",
    // 创建时间
    var time: Time? = null,
    // 名称
    var name: String? = "",
    // 标识值
    var code: String? = "",
    // 封面图片
    var cover: String? = null,
    // 描述
    var intro: String? = null,
    //排序
    var sort: Int = 0,
    // 来源类型
    @SerialName("source_type")
    var sourceType: Int = 0,
    //来源地址
    @SerialName("source_url")
    var sourceUrl: String? = "",
    //活动开始时间
    @SerialName("activity_start")
    var activityStart: Long = 0,
    @SerialName("activity_end")
    var activityEnd: Long = 0,
    @SerialName("preview_img")
    var previewImg: String? = null,
    var rank: Int = 0,
    // 标识字体颜色（16进制字符串rgb）
    @SerialName("font_color")
    var fontColor: String? = null,
    var level: Int = 0,

    ) : JavaSerializable {
    // 将16进制颜色字符串（可带0x或#前缀）解析为Int，格式不符时返回null
    fun getFontColorInt(): Int? {
        if (fontColor.isNullOrEmpty()) {
            return null
        }
        // Strips one "0x", "0X" or "#" prefix, so "#FF8800" becomes "FF8800".
        val colorString = if (fontColor!!.startsWith("0x") || fontColor!!.startsWith("0X")) {
            fontColor!!.substring(2)
        } else if (fontColor!!.startsWith("#")) {
            fontColor!!.substring(1)
        } else {
            fontColor
        }
        // Only exactly six digits pass, so "#FFF" or eight-digit text returns null.
        if (colorString!!.length != 6) {
            return null
        }
        // "FF8800" parses to 16746496, with zero alpha bits; characters that are not hex digits,
        // such as in "GG0000", throw and yield null.
        return try {
            colorString.toInt(16)
        } catch (e: Exception) {
            null
        }
    }

}
