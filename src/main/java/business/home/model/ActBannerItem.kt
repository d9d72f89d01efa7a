/*
 * Serializable banner record whose fields all have defaults, so kotlinx.serialization accepts
 * input missing any of them.
 */
package business.home.model

import kotlinx.serialization.Serializable

@Serializable
data class ActBannerItem(
    var id: String? = null,
    var type: Int=0,
    var cover: String? = null,
    var url: String? = null
) {
    companion object{
        const val TYPE_ACT_MID_AUTUMN = 1 //中秋活动
    }
}
