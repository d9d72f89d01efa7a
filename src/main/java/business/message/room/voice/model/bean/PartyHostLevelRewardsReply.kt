/*
 * Serializable reply carrying a level and its reward items, defaulting to 0 and empty.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

/** 用户升级奖励 */
@Serializable
class PartyHostLevelRewardsReply {
    var level: Int = 0
    var items: List<PartyHostLevelRewardItem> = emptyList()
}
