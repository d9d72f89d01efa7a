/*
 * Decodes one page of received-gift records with paging fields, a count and an id-keyed account
 * map; call transform() after decoding to attach each record's accounts.
 */
package business.me.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GiftReceiveRecordContainer {
    @SerialName("receive_gift_logs")
    var items: List<GiftReceiveRecord> = listOf()
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    @SerialName("page_more")
    var pageMore: Boolean = false
    @SerialName("receive_gift_num")
    var receiveGiftNum: Int = 0
    @SerialName("accounts_map")
    var accountsMap: Map<String, Account> = mapOf()

    fun transform(){
        items.forEach {
            // An id absent from accountsMap leaves that account null.
            it.senderAccount = accountsMap[it.senderId]
            it.receiverAccount = accountsMap[it.receiverId]
        }
    }
}
