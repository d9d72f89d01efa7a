package business.me

/** 上一 / 当前 / 下一等级编号。 */
data class GrowthArcLevelSlots(
    val left: Int?,
    val center: Int,
    val right: Int?,
)
