package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 搜查日志条目。
 */
@Serializable
data class Pharmacy404SeekLogDto(
    val id: String = "",
    @SerialName("created_at") val createdAt: Long = 0L,
    @SerialName("stoste_id") val stosteId: String = "",
    @SerialName("stoste_name") val stosteName: String = "",
    val count: Int = 0,
    val event: String = "",
)
