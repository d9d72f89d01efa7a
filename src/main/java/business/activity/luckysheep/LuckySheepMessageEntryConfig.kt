/*
 * Serializable settings for one message list entry: snake_case JSON keys map to camelCase fields,
 * and every field has a default, so absent keys decode to empty strings or false.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LuckySheepMessageEntryConfig(
    val id: String = "",
    val avatar: String = "",
    val title: String = "",
    val tag: String = "",
    val summary: String = "",
    @SerialName("ripple_color")
    val rippleColor: String = "",
    @SerialName("title_color")
    val titleColor: String = "",
    @SerialName("tag_color")
    val tagColor: String = "",
    @SerialName("background_color")
    val backgroundColor: String = "",
    @SerialName("jump_url")
    val jumpUrl: String = "",
    val configured: Boolean = false,
) {
    /**
     * A blank id falls back to title plus jumpUrl; e.g. title "A", jumpUrl "u" gives
     * lucky_sheep_message_entry_A_u, so entries sharing both collide.
     */
    fun listItemKey(): String = id.ifBlank { "lucky_sheep_message_entry_${title}_$jumpUrl" }

    companion object {
        /**
         * Leaves id, avatar and jumpUrl empty and configured false, so its list key comes from the
         * title alone.
         */
        val Default = LuckySheepMessageEntryConfig(
            title = "咩咩幸运儿",
            tag = "活动中",
            summary = "已然入局，静静等候运气揭晓",
            rippleColor = "#A884FF",
            titleColor = "#A884FF",
            tagColor = "#A884FF",
            backgroundColor = "#F2EDFF",
        )
    }
}
