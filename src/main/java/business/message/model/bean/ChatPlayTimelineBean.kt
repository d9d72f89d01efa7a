/*
 * Models one timeline entry decoded from JSON, with snake_case keys mapped to Kotlin properties.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode.
 */
@Serializable
data class ChatPlayTimelineBean(
    val id: String = "",
    @SerialName("pair_key") val pairKey: String = "",
    @SerialName("icon_type") val iconType: String = "",
    val description: String = "",
    @SerialName("achieved_at") val achievedAt: Long = 0L,
)
