/*
 * Server reply for account availability: a server time plus an AccountAvailabilityDto for each key
 * in the map.
 */
package business.account.availability

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountAvailabilityBatchReply(
    @SerialName("server_time") val serverTime: Long = 0L,
    val accounts: Map<String, AccountAvailabilityDto> = emptyMap(),
)
