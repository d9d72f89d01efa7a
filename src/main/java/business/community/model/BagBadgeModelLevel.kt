package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

// 徽章等级模型
@Serializable
class BagBadgeModelLevel(
    /**========  通用字段  ===========*/
    // 徽章等级
    var level: Int = 0,

    // 是否拥有这个等级的徽章
    var have: Boolean = false,

    /**========  后端字段  ===========*/
    // 徽章等级更新时间
    @SerialName(value = "updated_at")
    var updateAt: Long = -1
): JavaSerializable
