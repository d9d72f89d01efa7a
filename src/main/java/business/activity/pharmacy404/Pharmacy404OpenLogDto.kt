package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 单条开启日志的客户端 DTO。
 */
@Serializable
data class Pharmacy404OpenLogDto(
    val id: String = "",
    @SerialName("created_at") val createdAt: Long = 0,
    @SerialName("product_name") val productName: String = "",
    val count: Int = 0,
    val event: String = "",
    @SerialName("potion_id") val potionId: Int = 0,
    @SerialName("pool_id") val poolId: Int = 0,
)
