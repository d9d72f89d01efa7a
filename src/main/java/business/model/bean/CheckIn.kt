/*
 * Holds a user's daily check-in result decoded with kotlinx.serialization: each @SerialName fixes
 * the JSON key for its property, and every property has a default, so a key missing from the
 * payload leaves false or zero.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CheckIn {
    // 是否已签到
    @SerialName("is_sign_today")
    var hasCheckedIn = false
    // 连续签到天数
    @SerialName("day_count")
    var checkInDays = 0
    // 当日获得金币
    @SerialName("coins_count")
    var coins = 0
    // CP签到VIP卡
    @SerialName("vip_card")
    var vipLevel = 0
    // 全勤签到 - 可领取
    @SerialName("full_attendance_claimable")
    var fullAttendanceClaimable = false
    // 全勤签到 - 已领取
    @SerialName("full_attendance_claimed")
    var fullAttendanceClaimed = false
    // 签到成长值
    @SerialName("sign_growth_value")
    var signGrowthValue = 0L
    // 升级所需成长值
    @SerialName("growth_value_earned")
    var growthValueEarned = 0L
    // 活跃值
    @SerialName("active_value")
    var activeValue = 0L
    // 是否可升级
    @SerialName("is_upgrade")
    var isUpgrade = false
    // 升级等级
    @SerialName("now_level")
    var nowLevel = 0
    // 主币数量
    var balance = 0
}
