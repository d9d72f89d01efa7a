/*
 * Holds one story post as a serializable record: author, time, media, location, labels, like and
 * comment counts, a delete flag and a music id, with snake_case JSON keys mapped through
 * SerialName.
 */
package business.meet.model

import business.model.bean.Photo
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields missing from the input take their defaults: counts become 0, isDelete false, id an empty
 * string and the rest null.
 */
@Serializable
data class WorkStory(
        var id: String? = "",
        var time: Time? = null,
        @SerialName("author_id")
        var authorId: String? = null,
        @SerialName("auth_gender")
        var gender: Int? = null,
        var content: String? = null,
        var pictures: List<Photo>? = null,
        var videos: List<Photo>? = null,
        @SerialName("ip_addr")
        var ipAddr: String? = null,
        var location: String? = null,
        var labels: List<String>? = null,
        @SerialName("like_count")
        var likeCount: Int = 0,
        @SerialName("comment_count")
        var commentCount: Int = 0,
        /**
         * true：已删除
         * false：未删除
         */
        @SerialName("is_delete")
        var isDelete: Boolean = false,
        @SerialName("music_id")
        var musicId: String? = null
)
