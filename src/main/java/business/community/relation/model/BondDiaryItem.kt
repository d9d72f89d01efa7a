/*
 * One diary entry decoded by kotlinx.serialization; snake_case keys map through SerialName, and
 * eventType holds a BondDiaryEventType code.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondDiaryItem {
    var id: String = ""
    @SerialName("bond_id")
    var bondId: String = ""
    @SerialName("event_type")
    var eventType: Int = 0
    var title: String = ""
    var content: String = ""
    var extra: String = ""
    var highlight: Boolean = false
    /**
     * Missing keys keep these defaults, so eventAt reads 0 when absent.
     */
    @SerialName("event_at")
    var eventAt: Long = 0
}
