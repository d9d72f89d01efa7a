/*
 * Holds a serializable feed background decoration record, mapping snake_case JSON keys through
 * SerialName, and picks one image for list and effect previews.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FeedBgDecoration(
    var id: String = "",
    var time: Time? = null,
    var name: String? = "",
    var code: String? = "",
    var cover: String? = null,
    var intro: String? = null,
    var sort: Int = 0,
    @SerialName("source_type")
    var sourceType: Int = 0,
    @SerialName("source_url")
    var sourceUrl: String? = "",
    @SerialName("activity_start")
    var activityStart: Long = 0,
    @SerialName("activity_end")
    var activityEnd: Long = 0,
    //预览图片
    @SerialName("preview_img")
    var previewImg: String? = null,
    var level: Int = 0
) : JavaSerializable {


    //列表缩略图
    fun listThumbImg(): String {
        // Uses previewImg unless it is null or empty, then cover, then an empty string; for
        // example, previewImg "" with cover null yields "".
        return previewImg?.takeIf { it.isNotEmpty() } ?: cover ?: ""
    }

    //效果图
    fun effectPreviewImg(): String {
        // Shares the list thumbnail's fallback order exactly.
        return listThumbImg()
    }
}
