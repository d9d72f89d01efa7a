/*
 * Carries the background image values of a market product's homepage, decoded from JSON by
 * kotlinx.serialization.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

/**
 * Every field defaults to null, so a key missing from the payload decodes without error and stays
 * null.
 */
@Serializable
class MarketProductHomepageBgExtra : JavaSerializable {
    /*个人页背景图*/
    @SerialName("me_bg_img")
    var meBgImg: String? = null

    /*查看主页-手机外壳大图*/
    @SerialName("person_bg_img")
    var personBgImg: String? = null

    /*查看主页-手机局部背景*/
    @SerialName("mini_bg_img")
    var miniBgImg: String? = null

    /*预览小图，仅手机*/
    @SerialName("preview_thumb_img")
    var previewThumbImg: String? = null

    /*预览效果图，仅手机*/
    @SerialName("preview_effect_imgs")
    var previewEffectImgs: List<String>? = null
}
