/*
 * Holds one party room's summary counts plus the owner's avatar, nickname, frame and room title as
 * a mutable data holder that kotlinx.serialization maps to and from JSON.
 */
package business.party.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PartyRoomSettlementBean
{
    //最高人气
    @SerialName("max_online_count")
    var peakOnline: Int = 0

    //语音时长
    var duration: Int = 0

    //房间人数
    @SerialName("member_count")
    var memberCount: Int = 0

    //礼物总数
    @SerialName("gift_count")
    var giftCount: Int = 0

    //新增粉丝
    @SerialName("new_follow_count")
    var newFollowCount: Int = 0

    //送礼人数
    @SerialName("gift_sender_count")
    var giftSenderCount: Int = 0

    //魅力值
    @SerialName("mie_power")
    var powerValue: Int = 0

    //房主头像
    var ownerAvatar: String = ""

    //房间标题
    var roomTitle: String = ""

    //房主昵称
    var ownerNickname: String = ""

    //房主头像框
    var ownerFrame: String = ""

}
