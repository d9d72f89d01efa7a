package business.family

/** 排名列表一行（rank + days）。 */
private data class FamilyWeeklyRewardRow(
    val rank: String,
    val days: String,
)
