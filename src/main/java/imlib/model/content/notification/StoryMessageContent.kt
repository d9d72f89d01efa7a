/*
 * Serializable notification for activity on a work story, holding sender and target accounts, the
 * story, an optional comment and parent comment, and a stored time. The summary text depends on
 * which comment fields are set, and the hash joins the sender id, target id and time.
 */
package imlib.model.content.notification

import business.meet.model.WorkStory
import business.meet.model.WorkStoryComment
import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class StoryMessageContent : NotificationContent() {

    var sender: Account? = null

    var target: Account? = null

    var work_story: WorkStory? = null

    @SerialName("work_story_comment")
    var workStoryComment: WorkStoryComment? = null

    @SerialName("work_story_parent_comment")
    var workStoryParentComment: WorkStoryComment? = null

    var time: Long = 0

    override val summary: String
        get() {
                // Copied to a local so the null check smart-casts, though the messages still read
                // the property.
                val comment = workStoryComment
                if (comment != null) {
                    // A non-empty parentId selects the reply message, and a null or empty one
                    // selects the story-comment message.
                    return if (!comment.parentId.isNullOrEmpty()) {
                        "${sender?.name}回复了你的评论：${workStoryComment?.content}"
                    } else {
                        "${sender?.name}评论了你的故事：${workStoryComment?.content}"
                    }
                }
                // With no comment set, the notification is described as a like.
                return "${sender?.name}喜欢了你的故事，快去看看吧~"
            }

       /**
        * Built from the stored time, so every read returns the same value.
        */
       override val hash: String
            get() = "${sender?.id} + ${target?.id} + ${time}"

        override val scene: Int
            get() = 9

      override  val name: String
            get() = ""

     override  val thumbnail: String?
            get() = null
    }
