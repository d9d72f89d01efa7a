package business.account.availability

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 账号可用性服务端返回
 */
@Serializable
data class AccountAvailabilityDto(
    @SerialName("account_id") val accountId: String = "",
    @SerialName("app_banned") val appBanned: Boolean = false,
    @SerialName("app_ban_expire_time") val appBanExpireTime: Long = 0L,
)
