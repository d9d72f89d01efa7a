package business.me

/**
 * 当前等级权益行（文案、图标）。
 */
data class GrowthLevelBenefitItem(
    val title: String,
    val icon: String,
)
