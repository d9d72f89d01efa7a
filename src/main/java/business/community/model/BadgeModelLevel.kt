/*
 * Holds one badge level's display fields, decoded by kotlinx.serialization, which maps the
 * snake_case JSON keys through SerialName, and also implements JavaSerializable.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class BadgeModelLevel : JavaSerializable {
    var name: String? = null
    var level: Int? = null
    var intro: String? = null
    @SerialName("not_have_intro") var notHaveIntro: String? = null
    var icon: String? = null
    @SerialName("intro_title") var introTitle: String? = null
    @SerialName("jump_text") var jumpText: String? = null
    @SerialName("jump_url") var jumpUrl: String? = null
    /**
     * Unlike the nullable fields above, these two are non-null with defaults, so input without
     * these keys still decodes.
     */
    var small_img: String = ""
    var static_img: String = ""
}
