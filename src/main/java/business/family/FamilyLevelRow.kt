/*
 * Private holder for one family level's display values, all kept as strings.
 */
package business.family

private data class FamilyLevelRow(
    val level: String,
    val activity: String,
    val coins: String,
    val maxMembers: String,
    val elders: String,
    val tags: String,
)
