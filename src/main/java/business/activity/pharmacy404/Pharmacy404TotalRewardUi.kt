package business.activity.pharmacy404

/** 总奖励档位 UI 项。 */
data class Pharmacy404TotalRewardUi(
    val step: Int,
    val label: String,
    val claimed: Boolean,
    val highlighted: Boolean,
    val iconUrl: String = "",
    val name: String = "",
    val isStosteX: Boolean = false,
)
