/*
 * Decodes one obtainer from JSON with snake_case keys; each field has a default, so absent keys
 * yield empty strings or zero.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404GiftRecentObtainerDto(
    @SerialName("account_id") val accountId: String = "",
    val nickname: String = "",
    @SerialName("avatar_url") val avatarUrl: String = "",
    @SerialName("obtain_count") val obtainCount: Int = 0,
)
