/*
 * The serializable server reply whose pending_custom_tags field defaults to an empty list.
 */
package business.me

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateTagsReply(
    @SerialName("pending_custom_tags") val pendingCustomTags: List<String> = emptyList(),
)
