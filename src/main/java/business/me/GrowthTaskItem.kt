/*
 * Holds one growth task; by default it is incomplete, has a reward of 0 and uses PublishFeed.
 */
package business.me

internal data class GrowthTaskItem(
    val title: String,
    val description: String,
    val icon: GrowthTaskIcon,
    val completed: Boolean = false,
    val reward: Long = 0,
    val action: GrowthTaskAction = GrowthTaskAction.PublishFeed,
)
