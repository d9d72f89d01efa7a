/*
 * Wraps a page of timeline entries and its page token; absent keys fall back to empty defaults.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatPlayTimelinePage(
    val items: List<ChatPlayTimelineBean> = emptyList(),
    @SerialName("page_token") val pageToken: String = "",
)
