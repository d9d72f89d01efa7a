/*
 * Immutable data for one family activity entry, with every field held as a string.
 */
package business.family

data class FamilyDynamicItem(
    val id: String,
    val timeLabel: String,
    val actorName: String,
    val avatarUrl: String,
    val actionText: String
)
