/*
 * Holds a serializable notification payload for a match application: the sender account, remaining
 * free count, friend purposes, chat type and a recommendation flag, with the text fields set
 * through the constructor.
 */
package imlib.model.content.notification

import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

/**
 * 有人申请匹配信息
 */

@Serializable
class AnonymousMatchApplyContent(var sender: Account? = null, var remain_free_count: Int = 0,
                                 var sender_friend_purpose: List<String> = emptyList(), var chat_type: Int = 0, var from_recommend_ticker: Boolean = false,
                                 override val summary: String = "", override val hash: String = "",
                                 override val name: String = "", override val thumbnail: String? = null
                                 ): NotificationContent() {

    /**
     * Unlike the text fields, the scene is fixed at 99 for every instance.
     */
    override val scene: Int
        get() = 99

    /**
     * Constant false, whatever the constructor receives.
     */
    override val persist: Boolean
        get() = false
}
