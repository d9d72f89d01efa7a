package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 蒲公英提升的数据
 */
@Serializable
class ActiveInfoBean : JavaSerializable {
    /**当前 */
    @SerialName("active_level")
    var activeLevel: Int = 0
    /**区间低*/
    @SerialName("active_level_bottom") var activeBottomLevel: Int = 0
    /**区间高 */
    @SerialName("active_level_top")
    var activeTopLevel: Int = 0
    /**下一级数值 */
    @SerialName("next_active_level")
    var nextActiveLevel: Int = 0

    /**显示的等级 */
    @SerialName("display_active_level")
    var displayActiveLevel: Int = 0

    /**最高等级 */
    @SerialName("max_active_level")
    var maxActiveLevel: Int = 0

    /**本周 */
    @SerialName("week_earned") var weekEarned: Long = 0
    /**需要 */
    @SerialName("week_need")
    var weekNeed: Long = 0
    /**失败周数 */
    @SerialName("fail_weeks") var failWeeks: Int = 0
}
