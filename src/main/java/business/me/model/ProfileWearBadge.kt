/*
 * Badge data model for kotlinx.serialization; every property is nullable and defaults to null, so
 * a missing JSON key leaves it null.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 个人资料卡 Api Model
 */
@Serializable
class ProfileWearBadge : JavaSerializable {
    /**
     * Snake_case JSON keys are mapped via SerialName; properties without it, such as name, use
     * their Kotlin names.
     */
    @SerialName("badge_id")
    var badgeId //勋章id
            : String? = null
    var name //勋章名称
            : String? = null
    @SerialName("product_name")
    var productName: String? = null
    var level //勋章等级
            : Int? = null
    var intro //勋章说明
            : String? = null
    var icon //勋章图标(小图标)
            : String? = null
    @SerialName("plate_img")
    var plateImage //个人资料卡勋章(大图标)
            : String? = null
    @SerialName("small_img")
    var smallImage //弹窗勋章(小图标)
            : String? = null
    @SerialName("static_img")
    var staticImage //勋章领取保存后展示的背景(图片背景图)
            : String? = null
    /**
     * Holds scene codes (1, 2 or 3, as listed).
     */
    var scenes //勋章应用的场景(1:多级勋章选择页 2：个人资料卡等级卡 3：展示层)
            : List<Int>? = null
}
