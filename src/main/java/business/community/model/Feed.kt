/*
 * Feed is a kotlinx-serializable model of a community post, with SerialName annotations mapping
 * snake_case and other JSON keys onto its properties. Every property has a default, so a payload
 * missing a key still decodes. copy() builds a new Feed that gets fresh lists only for images and
 * topicIds. All other fields, nested objects included, still point at the same instances as the
 * source. The companion object turns a feed id into a share URL.
 */
package business.community.model

import business.find.bean.VoiceItem
import business.me.model.ProfileModel
import business.model.bean.Account
import business.model.bean.ChatRoom
import business.model.bean.Group
import business.model.bean.Photo
import business.model.bean.ProductModel
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.ICopyable
import library.util.getCompleteUrl
import platform.JavaSerializable

/**
 * Because each property has an initializer, kotlinx.serialization treats it as optional on decode.
 */
@Serializable
class Feed : JavaSerializable, ICopyable<Feed> {
    var id: String = ""
    @SerialName("account_id")
    var accountId: String? = null
    @SerialName("is_delete")
    var isDelete: Boolean = false
    var content: String? = null
    @SerialName("pictures")
    var images: List<Photo>? = null
    var video: Photo? = null
    var audio: Photo? = null
    var time: Time? = null
    var location: String? = null

    @SerialName("jump_to")
    var attachedLink: String = ""
    @SerialName("chat_room_id")
    var chatRoomId: String = ""
    /**
     * This SerialName equals the property name, so the JSON key is unchanged.
     */
    @SerialName("relatedRoom")
    var relatedRoom: ChatRoom? = null

    @SerialName("view_count")
    var viewCount: Int = 0  //发现页分享数 帖子详情浏览量
    @SerialName("publish_options")
    var publishOptions: PublishOptions? = null //可见范围
    @SerialName("topic_ids")
    var topicIds: List<String> = listOf()
    @SerialName("likeCount")
    var likeCount: Int = 0
    @SerialName("comment_count")
    var commentCount: Int = 0
    var status: Int = 0
    @SerialName("feed_dress")
    var feedDress: FeedDress? = null
    @SerialName("feed_bg")
    var feedBg: FeedBg? = null

    /**
     * The default is an empty list, but the type stays nullable, so an explicit JSON null still
     * decodes to null here.
     */
    @SerialName("at_ids")
    var atIds: List<String>? = listOf()
    @SerialName("at_users_map")
    var atUserMap: Map<String, String>? = emptyMap()
    @SerialName("video_audit_status")
    var videoAuditStatus: Int = 0  //0: init  1:审核通过   2:审核不通过并且被删除
    var type: Int = 0

    @SerialName("is_top_feed")
    var isTopFeed: Boolean = false
    @SerialName("like_status")
    var likeStatus: Int = 0  //0 1 view  2：click
    var account: Account? = null
    var profile: ProfileModel? = null
    var topics: List<FeedTopic> = listOf()
    @SerialName("feedPkInfo")
    var feedPkInfo: FeedPkInfo? = null
    @SerialName("likeInfo")
    var likeInfo: FeedListPage.FeedLikeInfo? = null
    var share: FeedShare? = null
    var team: Group? = null
    var voice: VoiceItem? = null //天天耍帖子中加入的个人音乐
    var product: ProductModel? = null//商品贴中的商品详情

    @SerialName("newcomer_feed")
    var newcomerFeed: NewcomerFeedMeta? = null
    @SerialName("isFollowCreator")
    var isFollowCreator: Boolean = false

    /**
     * Most fields are assigned by reference, so changing a nested Photo, Account or other object
     * on the copy also changes the original.
     */
    override fun copy(): Feed {
        return Feed().also {
            it.id = id
            it.accountId = accountId
            it.isDelete = isDelete
            it.content = content
            // A null or empty images list both become an empty list on the copy, so the copy never
            // has null images. For example, null gives an empty list, while a non-empty list gives
            // a new ArrayList holding the same Photo objects.
            it.images = images?.takeIf { vs -> vs.isNotEmpty() }?.let { vs ->
                ArrayList<Photo>().apply { addAll(vs) }
            } ?: listOf()
            it.video = video
            it.audio = audio
            it.time = time
            it.location = location
            it.attachedLink = attachedLink
            it.chatRoomId = chatRoomId
            it.viewCount = viewCount
            it.publishOptions = publishOptions
            it.relatedRoom = relatedRoom
            // topicIds works like images: empty gives an empty list, otherwise a new ArrayList of
            // the same strings.
            it.topicIds = topicIds.takeIf { values -> values.isNotEmpty() }?.let { vs ->
                ArrayList<String>().apply { addAll(vs) }
            } ?: listOf()
            it.likeCount = likeCount
            it.commentCount = commentCount
            it.status = status
            it.feedDress = feedDress
            it.feedBg = feedBg
            // atIds and atUserMap are not rebuilt, so the copy shares the same list and map
            // instances, and a null stays null.
            it.atIds = atIds
            it.atUserMap = atUserMap
            it.videoAuditStatus = videoAuditStatus
            it.type = type
            it.isTopFeed = isTopFeed
            it.likeStatus = likeStatus
            it.account = account
            it.profile = profile
            // Unlike topicIds, the topics list is shared between the source and the copy.
            it.topics = topics
            it.feedPkInfo = feedPkInfo
            it.likeInfo = likeInfo
            it.share = share
            it.team = team
            it.voice = voice
            it.product = product
            it.newcomerFeed = newcomerFeed
            it.isFollowCreator = isFollowCreator
        }
    }

    companion object {
        /**
         * feedId is placed unchanged after feed_id= in the hash part of the relative path given to
         * getCompleteUrl.
         */
        fun makeUrl(feedId: String) =
            getCompleteUrl("mp_activities/landing.html#/feed_share?feed_id=$feedId")

        const val TYPE_NEWCOMER = 3
    }
}
