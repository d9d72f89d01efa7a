/*
 * Holds one emoji pack decoded by kotlinx.serialization, with several JSON keys renamed (intro
 * becomes desc, images becomes emojis) and local download fields kept beside the server data. The
 * companion builds a built-in favorites pack whose id and sort make isFavorite return true.
 */
package business.emoji.model.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
data class EmojiPack(
    var id: String? = "",

    var time: Time? = null,

    var name: String? = "",

    var sort: Int = 0,

    var cover: String? = null,

    @SerialName(value = "small_cover")
    var smallCover: String? = null,

    @SerialName(value = "cover_name")
    var coverName: String? = null,

    var type: Int = 0,

    var banner: String? = null,

    @SerialName(value = "intro")
    var desc: String? = "",

    @SerialName(value = "images")
    var emojis: List<PackedEmoji> = emptyList(),

    @SerialName(value = "is_download")
    var hasDownload: Boolean = false,

    var status: Int = 0,

    //下载状态
    var downloadStatus: Int = 1,

    //下载进度
    var downloadProgress: Int = 0,

) : JavaSerializable {

    companion object {
        const val EMOJI_PACK_FAVORITE_ID = "1"
        const val EMOJI_NAME_DICE = "Dice"
        const val EMOJI_PACK_SORT = 0

        /**
         * Arguments are positional and follow the constructor order: desc repeats the name,
         * hasDownload is true, status is 1 and downloadStatus is 4, so reordering the constructor
         * parameters would silently shift these values.
         */
        fun defaultFavoriteEmojiPack(): EmojiPack {
            return EmojiPack(
                EMOJI_PACK_FAVORITE_ID,
                null,
                "my favorite emoji",
                EMOJI_PACK_SORT,
                "",
                null,
                "",
                0,
                "",
                "my favorite emoji",
                arrayListOf(
                    PackedEmoji(id = EMOJI_PACK_FAVORITE_ID, name = "", url = ""),
                    PackedEmoji(
                        id = EMOJI_PACK_FAVORITE_ID,
                        name = EMOJI_NAME_DICE,
                        url = ""
                    )
                ),
                true,
                1,
                4,
                0,
            )
        }
    }

    /**
     * Both id and sort must match, so a pack with id "1" but a nonzero sort is not a favorite.
     */
    fun isFavorite(): Boolean {
        return EMOJI_PACK_FAVORITE_ID == id && sort == EMOJI_PACK_SORT
    }
}
