/*
 * Merges the side data sent next to a feed entry into the nested Feed, so that callers only need
 * the Feed. transform is called from init and can be called again; it copies like status, team
 * (with teamOwner set as its creator), voice (with its music and author), product and chat room
 * into feedContent. It also fills in the PK info and the topic list built by the two getters
 * below, and moves a type 3 video into audio.
 */
package business.community.model

import business.find.bean.MusicItem
import business.find.bean.VoiceItem
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import business.model.bean.Group
import business.model.bean.ProductModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeedContentWrap {
    @SerialName("feed_content")
    var feedContent: Feed? = null
    @SerialName("like_status")
    var likeStatus: Int = 0
    var hide: Boolean = false
    @SerialName("feed_pks")
    var feedPks: List<FeedPk> = emptyList()
    @SerialName("topic_map")
    var topicMap: Map<String, FeedTopic> = emptyMap()
    var team: Group? = null

    var voice: VoiceItem? = null
    var voice_music: MusicItem? = null
    var voice_author: Account? = null

    @SerialName("team_owner")
    var teamOwner: AccountDetail? = null

    var product: ProductModel? = null

    @SerialName("chat_room")
    var chatRoom: ChatRoom? = null
    
    init {
        transform()
    }

    fun transform() {
        feedContent?.apply {
            likeStatus = this@FeedContentWrap.likeStatus
            feedPkInfo = this@FeedContentWrap.feedPkInfo
            topics = this@FeedContentWrap.topics
            this@FeedContentWrap.team?.run {
                creator = this@FeedContentWrap.teamOwner as Account?
            }
            team = this@FeedContentWrap.team
            
            voice = this@FeedContentWrap.voice?.also {
                it.music = this@FeedContentWrap.voice_music
                it.account = this@FeedContentWrap.voice_author
            }
            product = this@FeedContentWrap.product
            
            // A video of type 3 is really an audio attachment
            video?.let {
                if (it.type == 3) {
                    audio = video
                    video = null
                }
            }

            relatedRoom = this@FeedContentWrap.chatRoom
        }
    }

    val topics: ArrayList<FeedTopic> get() {
        val feedTopics = ArrayList<FeedTopic>()
        // Ids missing from topicMap are dropped; for example, ids [a, b] with only a mapped give
        // [topic a].
        feedContent?.topicIds?.map { topicMap[it] }?.forEach {
            it?.let { feedTopics.add(it) }
        }
        return feedTopics
    }


    val feedPkInfo: FeedPkInfo?  get() {
        // For example, three entries that all have ids give FeedPkInfo built from them in reverse
        // order. One entry, six entries, or any entry with a null or empty id gives null.
        if (feedPks.size in 2..5) {
            feedPks.forEach {
                if (it.id.isNullOrEmpty()) return null
            }
            return FeedPkInfo.create(feedPks.reversed())
        }
        return null
    }

}
