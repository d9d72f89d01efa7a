/*
 * Serializable reply that maps snake_case JSON keys to the added amount, the displayed intimacy,
 * the level and a level-changed flag; absent fields keep their defaults.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondAddIntimacyReply {
    @SerialName("added_amount") var addedAmount: Double = 0.0
    @SerialName("intimacy_display") var intimacyDisplay: Long = 0L
    var level: Int = 0
    @SerialName("level_changed") var levelChanged: Boolean = false
}
