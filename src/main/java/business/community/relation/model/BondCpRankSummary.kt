/*
 * Carries one bond's ranking state for a period, decoded from snake_case keys; fields missing from
 * the payload keep their zero, empty or false defaults.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondCpRankSummary {
    var period: Int = 0
    @SerialName("bond_id")
    var bondId: String = ""
    var rank: Int = 0
    @SerialName("on_board")
    var onBoard: Boolean = false
    @SerialName("is_top")
    var isTop: Boolean = false
    @SerialName("intimacy_display")
    var intimacyDisplay: Long = 0L
    @SerialName("gap_intimacy")
    var gapIntimacy: Long = 0L
}
