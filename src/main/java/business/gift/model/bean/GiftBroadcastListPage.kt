/*
 * Deserializes a page of gift broadcast records, each raw Item naming its sender and receiver only
 * by id, alongside an accounts map keyed by those ids. transform turns one raw Item into a fresh
 * GiftBroadcast by copying its fields and resolving both ids through the map it is given.
 */
package business.gift.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.MapTransformListPage

@Serializable
class GiftBroadcastListPage : MapTransformListPage<GiftBroadcastListPage.Item, Account, GiftBroadcast>() {
    @Serializable
    class Item {
        var sender_id: String = ""
        var receiver_id: String = ""
        var gift_id: String = ""
        var gift_name: String = ""
        var gift_icon: String? = null
        var gift_price: Int = 0
        var gift_number: Int = 0
        var gift_source_type: Int = 0
        var gift_source_text: String = ""
        var time: Time? = null
        var level: Int = 0

        /**
         * Writes every field of the target; an id with no entry in accountsMap leaves sender or
         * receiver null rather than failing.
         */
        fun fillIn(giftBroadcast: GiftBroadcast, accountsMap: Map<String, Account>) {
            giftBroadcast.sender = accountsMap[sender_id]
            giftBroadcast.receiver = accountsMap[receiver_id]
            giftBroadcast.giftId = gift_id
            giftBroadcast.giftName = gift_name
            giftBroadcast.giftIcon = gift_icon
            giftBroadcast.giftPrice = gift_price
            giftBroadcast.giftNumber = gift_number
            giftBroadcast.giftSourceType = gift_source_type
            giftBroadcast.giftSourceText = gift_source_text
            giftBroadcast.time = time
            giftBroadcast.level = level
        }
    }

    /**
     * Binds the serialized "accounts_map" key to the map property the base class declares.
     */
    @SerialName("accounts_map")
    override var map: Map<String, Account> = emptyMap()

    /**
     * Resolves accounts from the map argument passed in, not from the map field directly.
     */
    override fun transform(item: Item, map: Map<String, Account>): GiftBroadcast {
        return GiftBroadcast().also {
            item.fillIn(it, map)
        }
    }
}
