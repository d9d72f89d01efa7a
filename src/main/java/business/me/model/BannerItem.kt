package business.me.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One activity banner (v1 banner lists): a cover image, the page it opens and its texts. Lists are
 * shown in ascending sort order.
 */
@Serializable
data class BannerItem(
    var id: String? = null,
    var title: String? = null,
    var desc: String? = null,
    var remark: String? = null,
    var cover: String? = null,
    var url: String? = null,
    var sort: Int? = null,
    /** 投放状态: 1 is live. */
    var status: Int? = null,
) {
    /**
     * Local only: true until the user has seen this banner on the activity banner page.
     */
    @Transient
    var isNew: Boolean = false
}
