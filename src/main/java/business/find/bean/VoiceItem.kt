package business.find.bean

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 声音实体类
 */
@Serializable
class VoiceItem(
    var id: String = "",
    var account_id: String = "",
    var music_id: String = "",
    var voice_url: String = "",
    var voice_duration: Long = 0,
    var music: MusicItem? = null,
    var account: Account? = null,
    var isFriend: Boolean = false,
    @SerialName("is_like")
    var like: Boolean = false,
    @SerialName("like_count")
    var likeNum: Int = 0,
    @SerialName("gift_value")
    var giftValue: Int = 0,
    ) : JavaSerializable{

}
