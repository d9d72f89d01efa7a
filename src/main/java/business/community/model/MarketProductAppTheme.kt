/*
 * Holds a market product's display skin fields, read by kotlinx serialization from snake_case
 * keys; the class is open so subclasses can add fields.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 展示皮肤
 */
@Serializable
open class MarketProductAppTheme : JavaSerializable {
    @SerialName("source_imgs")
    var sourceImages: List<String> = emptyList()

    @SerialName("download_url")
    var downloadUrl: String? = null

    /**
     * Read from is_dark, and false when the key is absent.
     */
    @SerialName("is_dark")
    var dark: Boolean = false

    @SerialName("bg_img")
    var backgroundImage: String? = null

    @SerialName("add_friend_button_img")
    var addFriendButtonImage: String? = null

    @SerialName("msg_button_img")
    var messageButtonImage: String? = null
}
