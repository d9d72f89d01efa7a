/*
 * A list page that reads accounts from accounts_map and, through the transform override, fills
 * each record's sender and receiver accounts.
 */
package business.me.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.MapTransformListPage

@Serializable
class GiftReceiveRecordListPage : MapTransformListPage<GiftReceiveRecord, Account, GiftReceiveRecord>() {

    @SerialName("accounts_map")
    override var map: Map<String, Account> = mapOf()

    override fun transform(item: GiftReceiveRecord, map: Map<String, Account>): GiftReceiveRecord {
        item.senderAccount = map[item.senderId]
        item.receiverAccount = map[item.receiverId]
        // Returns the same record it was given, now changed, not a copy.
        return item
    }

}
