/*
 * Decoded record of one recent stoste log entry, with snake_case JSON keys mapped to properties.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys don't fail decoding.
 */
@Serializable
data class Pharmacy404RecentStosteXLogDto(
    val id: String = "",
    @SerialName("account_id") val accountId: String = "",
    @SerialName("stoste_id") val stosteId: String = "",
    @SerialName("stoste_name") val stosteName: String = "",
    @SerialName("created_at") val createdAt: Long = 0
)
