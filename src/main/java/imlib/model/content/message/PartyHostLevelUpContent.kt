/*
 * Serializable message payload describing a party host's level-up, with owner, badge and reward
 * details; SerialName maps snake_case keys onto the camelCase properties.
 */
package imlib.model.content.message

import business.message.room.voice.model.bean.PartyHostLevelRewardItem
import imlib.model.content.MessageContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PartyHostLevelUpContent : MessageContent() {
    var level: Int = 0
    @SerialName("reward_count")
    var rewardCount: Int = 0
    @SerialName("owner_id")
    var ownerId: String = ""
    @SerialName("owner_name")
    var ownerName: String = ""
    @SerialName("owner_avatar")
    var ownerAvatar: String = ""
    @SerialName("badge_name")
    var badgeName: String = ""
    @SerialName("badge_icon")
    var badgeIcon: String = ""
    /**
     * Has no SerialName, so its key is rewards; the default empty list lets decoding succeed when
     * that key is absent.
     */
    var rewards = listOf<PartyHostLevelRewardItem>()
}
