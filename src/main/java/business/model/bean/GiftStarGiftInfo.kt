/*
 * Serializable gift description whose fields default to an empty string or zero, so decoding input
 * that omits them still builds an object.
 */
package business.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 送礼之星的礼物信息
 */
@Serializable
class GiftStarGiftInfo : JavaSerializable {
    var id: String = ""            // 道具id
    var name: String = ""          // 道具名称
    var icon: String = ""
    var price: Int = 0             // 道具价格
    var code: String = ""
    var level: Int = 0             // 道具等级
}
