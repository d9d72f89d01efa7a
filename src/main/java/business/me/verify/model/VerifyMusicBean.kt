/*
 * Serializable page of audit items with paging fields and string-keyed lookup maps of voice items
 * and account details.
 */
package business.me.verify.model

import business.find.bean.VoiceItem
import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifyMusicBean {
    var items:List<AuditBean>? = null
    @SerialName("next_page_token")
    var nextPageToken:String? = null
    @SerialName("page_more")
    var pageMore:Boolean = false
    /**
     * Stays null when the payload omits this key, because the default is null rather than an empty
     * map.
     */
    @SerialName("voice_map")
    var voiceMap:Map<String, VoiceItem>? = null
    @SerialName("account_simple_map")
    var accountMap:Map<String, AccountDetail>? = null
}
