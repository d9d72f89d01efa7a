/*
 * Holds a serializable page of gift-sender ranks plus an accounts_map; transform attaches each
 * rank's account by looking up its id in that map.
 */
package business.me.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.MapTransformListPage

@Serializable
class GiftSenderRankListPage : MapTransformListPage<GiftSenderRank, Account, GiftSenderRank>() {

    @SerialName("accounts_map")
    override var map: Map<String, Account>  = emptyMap()

    override fun transform(item: GiftSenderRank, map: Map<String, Account>): GiftSenderRank {
        // An id missing from the map leaves account null, and the same item object is changed and
        // returned.
        item.account = map[item.id]
        return item
    }

}
