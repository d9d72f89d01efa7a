/*
 * Decodes one page of red pack history in which each entry names its account only by id, while the
 * accounts arrive separately in an id-keyed map. transform joins a raw Item with its Account to
 * build a RedPackRecord. Optional yearly send and receive totals ride alongside the entries.
 */
package business.redpack.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.MapTransformListPage

@Serializable
class RedPackRecordListPage :
    MapTransformListPage<RedPackRecordListPage.Item, Account, RedPackRecord>() {

    /**
     * Raw wire shape of one entry; it mirrors RedPackRecord except that the account is an id,
     * which transform resolves.
     */
    @Serializable
    class Item {

        @SerialName("pack_id")
        var packId: String = ""

        @SerialName("pack_type")
        var packType: Int = 0

        @SerialName("pack_sub_type")
        var packSubType: Int = 0

        @SerialName("history_type")
        var historyType: Int = 0

        @SerialName("account_id")
        var accountId: String = ""

        @SerialName("amount")
        var amount: Int = 0

        @SerialName("is_refund")
        var isRefund: Boolean = false

        @SerialName("time")
        var time: Time? = null
    }

    @Serializable
    class RedPackRecordState {

        @SerialName("year")
        var year: Int = 0

        @SerialName("send_amount")
        var sendAmount: Int = 0

        @SerialName("send_count")
        var sendCount: Int = 0

        @SerialName("receive_amount")
        var receiveAmount: Int = 0

        @SerialName("receive_count")
        var receiveCount: Int = 0
    }

    /**
     * Keys are matched against Item.accountId; the empty default lets a response without this
     * field still decode.
     */
    @SerialName("accounts_map")
    override var map = mapOf<String, Account>()

    /**
     * Stays null when the response omits "stats".
     */
    @SerialName("stats")
    var stats: RedPackRecordState? = null

    override fun transform(item: Item, map: Map<String, Account>): RedPackRecord {
        return RedPackRecord().apply {
            // An id absent from the map leaves account null, yet every other field is still
            // copied.
            account = map[item.accountId]
            packId = item.packId
            packType = item.packType
            packSubType = item.packSubType
            historyType = item.historyType
            amount = item.amount
            isRefund = item.isRefund
            time = item.time
        }
    }
}
