/*
 * Defines a serializable notification whose three boolean flags map to snake_case keys, while
 * summary, hash and thumbnail stay empty or null, persist is false and scene is 99.
 */
package imlib.model.content.notification

import business.model.bean.AccountDetail
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MeetBellContent : NotificationContent() {
    /**
     * Each flag falls back to false when its key is missing from the decoded input.
     */
    @SerialName("is_confirm")
    val isConfirm: Boolean = false

    @SerialName("is_free")
    val isFree: Boolean = false

    @SerialName("from_recommend_ticker")
    val fromRecommendTicker: Boolean = false

    var target: AccountDetail? = null
    override val summary: String = ""
    override val hash: String = ""
    override val name: String = "心遇朋友眼中的我"
    override val thumbnail: String? = null

    override val persist: Boolean
        get() = false;

    override val scene: Int
        get() = 99
}
