/*
 * Serializable ring decoration product built on ProductModel; its computed properties choose a
 * display image, a small background and a level, each preferring one source and falling back to
 * another.
 */
package business.message.model.bean

import business.model.bean.ProductModel
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RingProduct : ProductModel(){
    // 排序
    var sort = 0

    @SerialName("ring_img")
    var ringImage : String? = null //自定义车头

    @SerialName("ring_small_bg_img")
    var ringSmallBgImg: String? = null //小麦序背景图

    @SerialName("ring_big_bg_img")
    var ringBigBgImage: String? = null //大麦序背景图

    var addTime: Time? = null // 添加时间
    var addUser: String? = null // 添加用户

    var bindId: String? = null // 绑定id 用户是否装备在用

    var bindPropId: String? = null // 绑定id 用户是否装备在用

    /**
     * 判断规则：
     * 权益包中如果有配置自定义的车头图，就使用自定义的车头图
     * 否则使用后台配置的被动幻彩属性图标
     */
    val image: String
        get() {
            val customDecorationImage = ringImage
            // A null or empty ringImage falls through to the inherited icon.
            if (!customDecorationImage.isNullOrEmpty()) return customDecorationImage
            return icon
        }


    val bg: String
        get() {
            val bgImg = ringSmallBgImg
            if (!bgImg.isNullOrEmpty()) return bgImg
            // If relationExtra or its value is null, this returns an empty string rather than
            // null.
            return relationExtra?.ringSmallBgImg ?: ""
        }

    val ringLevel: Int
        get() {
            val ringMapLevel = relationExtra?.ringLevel ?: 0
            // A missing, zero or negative relationExtra level yields the inherited level; e.g. 3
            // beats level 1, while 0 gives 1.
            return if (ringMapLevel > 0) ringMapLevel else level
        }

}
