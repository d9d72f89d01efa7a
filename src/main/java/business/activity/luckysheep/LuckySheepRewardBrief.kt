/*
 * Serializable model of a drawn prize, read from snake_case JSON keys; every field has a default,
 * so missing keys still decode, and two helpers give display fallbacks.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 抽中奖品简要信息 */
@Serializable
data class LuckySheepRewardBrief(
    @SerialName("product_code") val productCode: String = "",
    @SerialName("product_name") val productName: String = "",
    @SerialName("product_type") val productType: String = "",
    /** 道具图标 URL */
    @SerialName("product_icon") val productIcon: String = "",
    @SerialName("gift_value") val giftValue: Int = 0,
    /** 预览用元素 sub_type */
    @SerialName("preview_sub_type") val previewSubType: Int = 0,
    @SerialName("preview_bg_url") val previewBgUrl: String = "",
    /** 预览框视觉 URL */
    @SerialName("preview_frame_url") val previewFrameUrl: String = "",
    /** 预览头像素材 URL */
    @SerialName("preview_avatar_url") val previewAvatarUrl: String = "",
) {
    /**
     * A blank productType, meaning empty or whitespace-only, shows the fixed label "限定道具".
     */
    fun displayType(): String = if (productType.isBlank()) "限定道具" else productType

    /**
     * Tries productName, then productCode, then "—"; for example, name "  " with code "A1" gives
     * "A1".
     */
    fun displayName(): String = productName.ifBlank { productCode.ifBlank { "—" } }
}
