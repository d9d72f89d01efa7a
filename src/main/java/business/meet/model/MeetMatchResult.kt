package business.meet.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 匹配结果的返回值
 */
@Serializable
class MeetMatchResult {
    /** 是否匹配成功 */
    @SerialName("is_match")
    var isMatch: Boolean = false

    /** 匹配的状态 */
    var status: Int = 0
}
