package business.activity.pharmacy404

import org.jetbrains.compose.resources.DrawableResource

/**
 * 药水列表项：药水 id、名称、图标、持有数量以及是否为异常态。
 */
data class Pharmacy404PotionItem(
    val id: Pharmacy404PotionId,
    val name: String,
    val icon: DrawableResource,
    val count: Int,
    val abnormal: Boolean,
)
