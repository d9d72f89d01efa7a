/*
 * Serializable ticker entry: a string id and an integer type.
 */
package business.meet.model

import kotlinx.serialization.Serializable

@Serializable
class MeetRecommendTickerItem {
    var id: String = ""
    var type: Int = 0
}
