/*
 * Holds one community feed post as a kotlinx-serializable bean, built either through the companion
 * create factory or by setting its mutable properties directly. Apart from the two defaulted
 * fields, nullable properties stay null until assigned.
 */
package business.community.model

import business.model.bean.ChatRoom
import business.model.bean.Photo
import business.model.bean.Time
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import library.extension.toArrayList
import platform.util.currentTimeMillis

@OptIn(ExperimentalSerializationApi::class)
@Serializable
class PublishedFeed {
    var content: String? = null
    var location: String? = null
    var attachedLink: String? = null
    var options: Pair<Boolean, Int>? = null
    var pics: List<Photo>? = null
    var topics: List<FeedTopic>? = null
    var atUserMaps: Map<String, String>? = null
    var relatedRoom: ChatRoom? = null

    /**
     * Without EncodeDefault, kotlinx omits properties that equal their defaults by default, so a
     * false status would be dropped from the output.
     */
    @EncodeDefault
    var publishStatus: Boolean = false

    /**
     * Starts as the construction moment with 0 as the second Time argument, and is always encoded.
     */
    @EncodeDefault
    var publishTime: Time = Time(currentTimeMillis(), 0)
    var video: Photo? = null
    var pkOptions: List<String>? = null
    var pkQuestion: String? = null
    var audioPath: String? = null
    var audioDuration: Long = 0
    var audioPicture: String = ""

    companion object {

        fun create(
            content: String? = null,
            location: String? = null,
            attachedLink: String? = null,
            pics: List<Photo>? = null,
            video: Photo? = null,
            topics: List<FeedTopic>,
            relatedRoom: ChatRoom? = null,
            atUserMap: Map<String, String>? = null,
            options: Pair<Boolean, Int>? = null,
            status: Boolean = false,
            pkOptions: List<String>? = null,
            pkQuestion: String? = null,
            audioPath: String? = null,
            audioDuration: Long = 0,
            audioPicture: String = ""

        ): PublishedFeed {
            // Each property is set from the matching argument. Topics is required and goes through
            // toArrayList, while pkOptions is converted only when non-null, so null stays null.
            return PublishedFeed().apply {
                this.content = content
                this.location = location
                this.attachedLink = attachedLink
                this.pics = pics
                this.publishStatus = status
                this.topics = topics.toArrayList()
                this.relatedRoom = relatedRoom
                this.atUserMaps = atUserMap
                this.options = options
                // Stamped again here, so the stored time comes from this create call rather than
                // from the property initializer.
                this.publishTime = Time(currentTimeMillis(), 0)
                this.video = video
                this.pkOptions = pkOptions?.toArrayList()
                this.pkQuestion = pkQuestion
                this.audioPath = audioPath
                this.audioDuration = audioDuration
                this.audioPicture = audioPicture
            }
        }
    }
}
