/*
 * Stores one fragment exchange log entry decoded from JSON, every field defaulted, and formats its
 * time and prize label for display.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.util.time2Date

@Serializable
data class LuckySheepFragmentExchangeLogItem(
    val id: String = "",
    val code: String = "",
    val name: String = "",
    @SerialName("prize_type") val prizeType: Int = 0,
    @SerialName("prize_type_name") val prizeTypeName: String = "",
    @SerialName("config_expire_days") val configExpireDays: Int = 0,
    @SerialName("expire_days") val expireDays: Int = 0,
    val amount: Int = 0,
    @SerialName("fragment_cost") val fragmentCost: Int = 0,
    @SerialName("created_at") val createdAt: Long = 0
) {
    fun displayTime(): String {
        // Zero or negative timestamps, the default included, show a placeholder.
        if (createdAt <= 0) return "--"
        return time2Date(createdAt, "M月d号H时m分")
    }

    fun displayItem(): String {
        val typeName = prizeTypeName.ifBlank { "道具" }
        // Positive configured expiry wins: config 7, expire 3 gives 7; config 0 falls back to 3.
        val days = configExpireDays.takeIf { it > 0 } ?: expireDays
        return if (days > 0) "$typeName $name (${days}天)" else "$typeName $name"
    }
}
