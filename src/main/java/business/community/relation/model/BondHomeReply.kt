/*
 * Maps snake_case JSON keys onto mutable properties through kotlinx serialization, so keys missing
 * from the payload keep these defaults.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * CP 结缘首页数据：CP 位 + 普通槽位列表 + 活跃数量 + CP 排名摘要。
 */
@Serializable
class BondHomeReply {
    /**
     * Stays null when "cp_slot" is absent, so readers must handle a reply without a CP position.
     */
    @SerialName("cp_slot") var cpSlot: BondSlotItem? = null
    @SerialName("general_slots") var generalSlots: List<BondSlotItem> = emptyList()
    @SerialName("active_count") var activeCount: Int = 0
    @SerialName("cp_rank") var cpRank: BondCpRankSummary? = null
}
