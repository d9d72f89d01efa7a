package imlib.model.content.notification

import business.meet.model.MeetComment
import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MeetMessageContent : NotificationContent() {
    var sender: Account? = null
    var target: Account? = null

    @SerialName("account_comment")
    var accountComment: MeetComment? = null

    @SerialName("account_parent_comment")
    var accountParentComment: MeetComment? = null
    var time: Long = 0

    override val scene: Int
        get() = 8
    override val name: String
        get() = ""
    override val summary: String
        get() {
                // Without a comment the notification is a "like"
                return accountComment?.let {
                    // An empty or null parentId marks a comment on the profile; otherwise it is a
                    // reply.
                    if (it.parentId.isNullOrEmpty()) {
                        "${sender?.name}评论了你的主页：${accountComment?.content}"
                    } else {
                        "${sender?.name}回复了你的评论：${accountComment?.content}"
                    }
                } ?: "${sender?.name}喜欢了你，快去看看吧~"
            }
        override val thumbnail: String?
            get() = null
        /**
         * Built from the stored time, so every access returns the same value; a missing sender or target appears
         * as "null".
         */
        override val hash: String
            get() = "${sender?.id} + ${target?.id} + ${time}"
    }
