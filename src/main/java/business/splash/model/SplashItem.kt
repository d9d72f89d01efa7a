package business.splash.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding tolerates missing keys; snake_case property names are
 * used directly as JSON keys.
 */
@Serializable
data class SplashItem(
    val id: String = "",           // 主键
    val time: SplashTime = SplashTime(0, 0), // 嵌套时间信息
    val image_url: String = "",    // 开屏海报图片地址
    val link_url: String = "",     // 点击跳转链接
    val duration: Int = 5,         // 开屏停留时长
    val sort: Int = 0,             // 排序值
    val theme: String = "",        // 广告主题
    val title: String = "",        // 广告标题
    val remark: String = "",       // 备注信息
    val status: Int = 0,           // 投放状态
    val operator: String = "",     // 操作人
    val start_at: Long = 0,        // 投放开始时间戳
    val end_at: Long = 0           // 投放结束时间戳
)
