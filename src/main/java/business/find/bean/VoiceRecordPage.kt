/*
 * Holds one page of voice records decoded by kotlinx.serialization, with paging fields and
 * string-keyed lookup maps for accounts and songs.
 */
package business.find.bean

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceRecordPage {
    var items: List<VoiceRecordItem> = emptyList()

    /**
     * If the JSON omits these fields, the defaults leave the token null and the more-pages flag
     * false.
     */
    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("account_simple_info_map")
    var accountMap: Map<String, AccountDetail> = emptyMap()

    @SerialName("music_map")
    var musicMap: Map<String, VoiceHotSong> = emptyMap()
}
