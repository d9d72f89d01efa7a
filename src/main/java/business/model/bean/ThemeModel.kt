/*
 * Holds one decoration entry decoded from JSON: optional theme details plus ownership, expiry,
 * source type and count, each defaulting to null, false or 0 when its key is absent.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ThemeModel {
    /**
     * 主题详情。
     */
    @SerialName("theme_dress")
    var themeDress: ThemeDecoration? = null

    /**
     * 是否拥有。
     */
    var have = false

    /**
     * 过期时间。
     */
    @SerialName("expire_at")
    var expireAt: Long = 0

    /**
     * 装饰来源类型。
     */
    @SerialName("bag_source_type")
    var bagSourceType: Int = 0

    /**
     * 装饰数量。
     */
    var count: Int = 0
}
