/*
 * Serializable ticker payload: interval seconds, today's call count, daily limit, and ticker
 * items.
 */
package business.meet.model

import kotlinx.serialization.Serializable

@Serializable
class MeetRecommendTickerData {
    var interval_seconds: Int = 0
    var today_call_count: Int = 0
    var daily_limit: Int = 0
    var items: List<MeetRecommendTickerItem> = emptyList()
}
