/*
 * Holds one past ranking period's serialized reply, mapping snake_case keys to properties; each
 * property has a default, so kotlinx.serialization treats every key as optional.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondPastRankReply {
    var period: Int = 0

    @SerialName("period_key")
    var periodKey: String = ""

    @SerialName("period_start")
    var periodStart: Long = 0L

    @SerialName("period_end")
    var periodEnd: Long = 0L

    @SerialName("period_label")
    var periodLabel: String = ""

    /**
     * The period's ranked entries; this stays an empty list when the key is absent.
     */
    var items: List<BondRankItem> = emptyList()
}
