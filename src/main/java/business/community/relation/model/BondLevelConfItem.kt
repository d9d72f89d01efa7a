package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 情侣等级项模型。
 */
@Serializable
class BondLevelConfItem(
    var level: Int = 0,
    @SerialName("level_text")
    var levelText: String = "",
    @SerialName("upgrade_need")
    var upgradeNeed: Double = 0.0,
    @SerialName("retention_min")
    var retentionMin: Double = 0.0,
    var description: String = "",
    @SerialName("public")
    var isPublic: Boolean = true,
)
