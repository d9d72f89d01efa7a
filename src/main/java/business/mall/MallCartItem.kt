package business.mall

import kotlinx.serialization.Serializable

/**
 * 商城购物车中的单条商品。
 *
 * [productType] 为 -1 时表示未设置商品类型。
 */
@Serializable
data class MallCartItem(
    val productId: String,
    val name: String,
    val icon: String? = null,
    val price: Int = 0,
    val productType: Int = -1,
    val qty: Int = 1,
    val selected: Boolean = true,
    val level: Int = 0,
    val activityTagged: Boolean = false,
    /** 皮肤"我的"背景 */
    val meBgUrl: String? = null,
    /** 皮肤"个性"背景 */
    val personBgUrl: String? = null,
    /** 皮肤小窗背景 */
    val miniBgUrl: String? = null,
    /** 皮肤主题文件下载地址 */
    val themeDownloadUrl: String? = null,
    /** 皮肤是否为深色系 */
    val themeDark: Boolean = false,
)
