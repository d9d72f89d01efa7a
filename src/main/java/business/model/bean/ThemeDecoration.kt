/*
 * Holds one theme decoration entry as a mutable bean that kotlinx.serialization decodes and that
 * is also marked JavaSerializable. Every property has a default, so any key missing from the input
 * keeps its default value.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class ThemeDecoration : JavaSerializable {
    var id = ""
    var time: Time? = null
    var cover = ""
    var name = ""
    var intro = ""

    /**
     * SerialName maps each snake_case key onto its camelCase property, here and in the fields
     * below.
     */
    @SerialName("source_url")
    var sourceUrl = ""

    @SerialName("source_type")
    var sourceType = 0

    @SerialName("source_imgs")
    var sourceImages: List<String> = emptyList()

    /**
     * Declared nullable, so an explicit null in the input is accepted here.
     */
    @SerialName("download_url")
    var downloadUrl: String? = null

    @SerialName("activity_start")
    var activityStart: Long = 0

    @SerialName("activity_end")
    var activityEnd: Long = 0

    var sort = 0

    @SerialName("is_dark")
    var dark = false

    @SerialName("bg_img")
    var backgroundImage: String? = null

    @SerialName("add_friend_button_img")
    var addFriendButtonImage: String? = null

    @SerialName("msg_button_img")
    var messageButtonImage: String? = null
    var level = 0
}
