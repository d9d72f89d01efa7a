package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

/**
 * 卡片背景资源，cover/preview_img 都是可空的 URL。
 */
@Serializable
class FeedBg : JavaSerializable {
    /** 大图 URL。 */
    var cover: String? = null

    /** 缩略图 URL。 */
    @SerialName("preview_img") var previewImg: String? = null

    /**
     * 卡片展示用的背景 URL：优先用缩略图，缺失时回落到大图，都没有时返回空串。
     */
    fun cardBgUrl(): String = previewImg?.takeIf { it.isNotEmpty() }
        ?: cover?.takeIf { it.isNotEmpty() }
        ?: ""
}
