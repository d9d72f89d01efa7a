/*
 * Ranking entry decoded by kotlinx.serialization, with snake_case JSON keys mapped through
 * SerialName.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode; obtainCount is Long here, but Int in the UI
 * obtainer.
 */
@Serializable
data class Pharmacy404GiftRankItemDto(
    val rank: Int = 0,
    @SerialName("account_id") val accountId: String = "",
    val nickname: String = "",
    @SerialName("avatar_url") val avatarUrl: String = "",
    @SerialName("obtain_count") val obtainCount: Long = 0,
    @SerialName("is_in_party") val isInParty: Boolean = false,
    @SerialName("room_id") val roomId: String = ""
)
