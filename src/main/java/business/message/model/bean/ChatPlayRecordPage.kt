/*
 * Serializable page of session records and a page_token string; both fields default to empty when
 * missing from the input.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatPlayRecordPage(
    val items: List<ChatPlaySessionRecordBean> = emptyList(),
    @SerialName("page_token") val pageToken: String = "",
)
