/*
 * Holds one decoration record read through kotlinx serialization, with snake_case keys mapped by
 * SerialName, and derives display images from it: the effect previews fall back to the list
 * thumbnail, which falls back from previewThumbImg to cover.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class HomepageBgDecoration : JavaSerializable {
    var id: String = ""
    var time: Time? = null
    var name: String? = ""
    var code: String? = ""
    var cover: String? = null
    var intro: String? = null
    var sort: Int = 0
    @SerialName("source_type") var sourceType: Int = 0
    @SerialName("source_url") var sourceUrl: String? = ""
    @SerialName("activity_start") var activityStart: Long = 0
    @SerialName("activity_end") var activityEnd: Long = 0
    @SerialName("me_bg_img") var meBgImg: String? = null
    @SerialName("person_bg_img") var personBgImg: String? = null
    @SerialName("mini_bg_img") var miniBgImg: String? = null
    @SerialName("preview_thumb_img") var previewThumbImg: String? = null
    @SerialName("preview_effect_imgs") var previewEffectImgs: List<String>? = null
    var level: Int = 0

    /**
     * An empty previewThumbImg counts as missing, but an empty cover is returned as is; null for
     * both gives an empty string.
     */
    fun listThumbImg(): String {
        return previewThumbImg?.takeIf { it.isNotEmpty() } ?: cover ?: ""
    }

    fun effectPreviewImgs(): List<String> {
        // Empty entries are dropped; if none remain, the result is the thumbnail as a one-item
        // list, or an empty list when the thumbnail is empty too.
        return previewEffectImgs?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }
            ?: listOf(listThumbImg()).filter { it.isNotEmpty() }
    }

    // 效果预览图：只取列表第一张作展示
    fun effectPreviewImg(): String {
        return effectPreviewImgs().firstOrNull() ?: ""
    }
}
