/*
 * Serializable notification payload for an activity rank award, read from snake-case JSON keys.
 * The fixed overrides give no thumbnail, scene 0 and a constant title, while hash and summary are
 * built from the activity name, the award name and the rank.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ActiveRankAwardContent : NotificationContent() {

    open var rank: Int = 0

    @SerialName("award_name")
    open var awardName: String? = null

    @SerialName("award_type")
    open var awardType: Int = 0

    @SerialName("activity_name")
    open var activeName: String? = null

    companion object {
        const val AwardTypeGift = 1
        // 1-礼物领取 2-普通男头像领取 3-普通女头像领取
        // 4-男头像框领取 5-女头像框领取 6-app主题领取
        const val AwardTypeMaleAvatar = 2
        const val AwardTypeFemaleAvatar = 3
        const val AwardTypeMaleAvatarFrame = 4
        const val AwardTypeFemaleAvatarFrame = 5
        const val AwardTypeAppTheme = 6
        const val AwardTypeFeedDressUp = 7
        const val AwardTypeIntimacyDressUp = 8
    }

    override val thumbnail: String?
        get() {
            return null
        }

    override val scene: Int
        get() {
            return 0
        }

    override val hash: String
        get() {
            // Null names appear as the text "null"; activity A, award B and rank 3 give "A_B_3".
            return activeName + "_" + awardName + "_" + rank
        }

    override val summary: String
        get() {
            // Null fields likewise print as "null" inside the Chinese congratulation text.
            return "恭喜您在" + activeName + "中获得第" + rank + "名，已自动帮你领取" + awardName + "奖励，快去装扮编辑中查看吧！"
        }

    override val name: String
        get() {
            return "系统通知"
        }
}
