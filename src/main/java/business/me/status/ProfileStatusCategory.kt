/*
 * Categories used to group and filter the status catalog, each with its tab label.
 */
package business.me.status

enum class ProfileStatusCategory(
    val label: String,
) {
    /**
     * ALL is a filter choice only; no catalog entry belongs to it.
     */
    ALL("全部"),
    MOOD("心情"),
    EMOTION("情感"),
    ACTIVITY("活动")
}
