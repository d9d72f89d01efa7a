/*
 * Holds one collectible record decoded with kotlinx.serialization, mapping snake_case JSON keys to
 * Kotlin properties.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object missing fields still decodes, with empty strings
 * or zero in their place.
 */
@Serializable
data class ChatPlayCollectibleBean(
    val id: String = "",
    @SerialName("pair_key") val pairKey: String = "",
    @SerialName("collectible_key") val collectibleKey: String = "",
    val name: String = "",
    val category: String = "",
    @SerialName("play_type") val playType: Int = 0,
    val progress: Int = 0,
    val target: Int = 0,
    val status: Int = 0,
    val description: String = "",
    @SerialName("unlocked_at") val unlockedAt: Long = 0
)
