package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 单材料/药剂需求。
 * 序列化字段名：item_type/potion_id/name/count。
 */
@Serializable
data class Pharmacy404NightNeedDto(
    @SerialName("item_type")
    val itemType: String = "",
    @SerialName("potion_id")
    val potionId: Int = 0,
    val name: String = "",
    val count: Int = 1
)
