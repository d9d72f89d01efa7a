/*
 * Holds a serializable work story comment and its like flag; missing fields default to null and
 * false.
 */
package business.meet.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class WorkStoryCommentItem (
    @SerialName("work_story_comment")
    var comment: WorkStoryComment? = null,

    @SerialName("is_like")
    var isLike: Boolean = false,
)
