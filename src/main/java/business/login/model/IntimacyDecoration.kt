/*
 * Serializable record for one decoration; kotlinx.serialization fills it, with @SerialName mapping
 * snake_case keys onto camelCase properties.
 */
package business.login.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class IntimacyDecoration : JavaSerializable {
    /**
     * Every property has a default, so decoding accepts missing keys and falls back to an empty
     * string, zero or null.
     */
    var id: String = ""
    var time: Time? = null
    var cover: String? = null
    var name: String = ""
    var intro: String = ""
    @SerialName("source_url") var sourceUrl: String = ""
    @SerialName("source_type") var sourceType: Int = 0
    @SerialName("activity_start") var activityStart: Long = 0
    @SerialName("activity_end") var activityEnd: Long = 0
    @SerialName("preview_img") var previewImage: String? = null
    @SerialName("bg_img") var backgroundImage: String? = null
    /**
     * Stays null when the key is absent or null, unlike an empty list.
     */
    @SerialName("dress_imgs") var dressImages: List<String>? = null
    @SerialName("small_img") var smallImage: String? = null
    @SerialName("static_img") var staticImage: String? = null
    var level: Int = 0
}
