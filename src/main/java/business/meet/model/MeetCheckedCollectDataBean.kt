/*
 * Serializable pair of a day value and string-keyed items, whose map defaults to empty.
 */
package business.meet.model

import kotlinx.serialization.Serializable

@Serializable
data class MeetCheckedCollectDataBean constructor(val day: Long, val map: Map<String, MeetCheckedCollectDataBeanItem> = emptyMap())
