package business.family

/** 每份档位：活跃度 + 修炼币 */
internal data class FamilyContributeOption(
    val activityGain: Int? = null,
    val coinCost: Int? = null,
    val custom: Boolean = false,
)
