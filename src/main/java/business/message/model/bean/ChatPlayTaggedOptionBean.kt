/*
 * Serializable text-and-tag pair; missing fields decode as empty strings.
 */
package business.message.model.bean

import kotlinx.serialization.Serializable

@Serializable
data class ChatPlayTaggedOptionBean(
    val text: String = "",
    val tag: String = "",
)
