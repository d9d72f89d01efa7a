/*
 * Serializable rank entry whose SerialName keys map snake_case JSON names to properties; every
 * field has a default, so a missing key decodes as zero, empty or false.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404MasterRankItemDto(
    val rank: Int = 0,

    @SerialName("account_id")
    val accountId: String = "",

    val nickname: String = "",

    @SerialName("avatar_url")
    val avatarUrl: String = "",

    @SerialName("seek_count")
    val seekCount: Long = 0L,

    @SerialName("is_in_party")
    val isInParty: Boolean = false,

    @SerialName("room_id")
    val roomId: String = "",
)
