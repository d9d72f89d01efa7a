/*
 * Deserializable page of voice items that carries a continuation token, a more-pages flag, account
 * voice counts, a string-keyed song map and account info. Private setters leave decoding as the
 * only way to fill these fields.
 */
package business.message.model.bean

import business.find.bean.VoiceHotSong
import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MyVoiceData {
    var items: MutableList<MyVoiceItemBean>? = null
        private set

    /**
     * Stays empty unless the payload supplies a token.
     */
    @SerialName("next_page_token")
    val nextPageToken: String = ""

    @SerialName("page_more")
    var pageMore: Boolean = false
        private set

    @SerialName("account_voice_count")
    var accountVoiceCount: AccountVoiceCount? = null
        private set

    @SerialName("music_map")
    var musicMap: MutableMap<String, VoiceHotSong>? = null
        private set

    @SerialName("account_simple_info")
    var accountSimpleInfo: AccountDetail? = null
        private set
}
