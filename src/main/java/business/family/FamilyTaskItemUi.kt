package business.family

/**
 * UI model for a single family task item.
 */
data class FamilyTaskItemUi(
    val taskType: String,
    val title: String,
    val desc: String,
    val current: Int,
    val target: Int,
    val rewardActivity: Int,
    val completed: Boolean,
    val status: String,
    val jump: String,
)
