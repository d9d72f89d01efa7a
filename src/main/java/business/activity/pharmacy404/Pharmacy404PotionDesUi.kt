package business.activity.pharmacy404

import org.jetbrains.compose.resources.DrawableResource

/**
 * 药水说明弹窗数据：标题、药水图标、配方文字、所需原液图标与说明。
 */
data class Pharmacy404PotionDesUi(
    val title: String,
    val potionIcon: DrawableResource,
    val recipeText: String,
    val stosteIcons: List<DrawableResource>,
    val description: String = "药水可以开启药水宝箱，也可以完成神秘客人的订单",
)
