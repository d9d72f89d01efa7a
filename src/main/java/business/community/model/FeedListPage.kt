/*
 * Deserializes one page of a feed list response, in which each entry holds a feed and side maps
 * keyed by account id, feed id, source id or topic id, and turns it into a ListPage of filled-in
 * Feed objects. transform reads the entries in order and drops hidden or empty ones, and drops
 * those whose author cannot be resolved while an account or profile map is present. For each kept
 * entry it writes the looked-up account, profile, team, product, voice, room, topics, badges, PK
 * info and like info onto the Feed. The paging token and more flag pass straight through.
 */
package business.community.model

import business.contact.model.bean.WearBadge
import business.find.bean.MusicItem
import business.find.bean.VoiceItem
import business.me.model.ProfileModel
import business.message.model.bean.TeamListPage
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import business.model.bean.Group
import business.model.bean.ProductModel
import business.model.bean.Time
import library.extension.orFalse
import library.request.ListPage
import platform.JavaSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeedListPage {

    var items = listOf<InnerItem>()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore = false

    @SerialName("account_simple_info_map")
    var accountMap = mapOf<String, AccountDetail>()

    @SerialName("profiles_map")
    var profileMap = mapOf<String, ProfileModel>()

    @SerialName("topic_map")
    var topicMap = mapOf<String, FeedTopic>()

    @SerialName("top_feeds_map")
    var topFeedsMap = mapOf<String, Boolean>()

    @SerialName("account_wear_badges_map")
    var accountWearBadgeMap = mapOf<String, List<WearBadge>>()

    @SerialName("teams_map")
    var teamsMap = mapOf<String, TeamListPage.Item>()

    @SerialName("voices_map")
    var voicesMap = mapOf<String, VoiceItem>()

    @SerialName("voice_musics_map")
    var voiceMusicsMap = mapOf<String, MusicItem>()

    var badges = listOf<BadgeModel>()

    @SerialName("product_code_map")
    var productCodeMap = mapOf<String, ProductModel>()

    @SerialName("chat_room_map")
    var chatRoomMap = mapOf<String, ChatRoom>()


    /**
     * 是否关注过帖子的发布者 accountId : true(关注) / false(没有关注)
     */
    @SerialName("is_follow_map")
    var isFollowMap = mapOf<String, Boolean>()

    @SerialName("feed_likes_map")
    var feedLikesMap = mapOf<String, FeedLikeInfo>()

    /**
     * 是否有置顶帖子
     * */
    @SerialName("has_top_feed")
    var hasTopFeed = false

    @Serializable
    class FeedLikeInfo : JavaSerializable {

        var id: String = ""
        var time: Time? = null

        @SerialName("feed_id")
        var feedId: String = ""

        @SerialName("account_id")
        var accountId: String = ""

        @SerialName("is_delete")
        var isDelete = false
    }

    @Serializable
    class InnerItem {

        @SerialName("feed_content")
        var feedContent: Feed? = null

        @SerialName("like_status")
        var likeStatus = 0

        @SerialName("hide")
        var hide = false

        @SerialName("feed_pks")
        var feedPks = listOf<FeedPk>()

        var team: Group? = null
    }

    /**
     * pageIndex only decides how isTopFeed is set. The index given to the loop is the position in
     * the raw items list, counting hidden and skipped entries, not the position in the result.
     */
    fun transform(pageIndex: String): ListPage<Feed> {
        val accountMap = accountMap
        val profileMap = profileMap
        val teamMap = teamsMap
        val items = ArrayList<Feed>()
        this.items.forEachIndexed { index, item ->
            if (item.hide) {
                return@forEachIndexed
            }
            val feed = item.feedContent ?: return@forEachIndexed
            var account: AccountDetail? = null
            var profile: ProfileModel? = null
            // When accountMap has entries, a feed whose author is missing from it is skipped.
            // Otherwise profileMap is tried, and a missing profile or profile account skips the
            // feed. If both maps are empty, the feed is kept with a null account and profile.
            if (accountMap.isNotEmpty()) {
                account = accountMap[feed.accountId] ?: return@forEachIndexed
            } else if (profileMap.isNotEmpty()) {
                profile = profileMap[feed.accountId] ?: return@forEachIndexed
                account = profile.account ?: return@forEachIndexed
            }

            /**
             * 判断是否已经关注帖子的创建者
             */
            val followState = isFollowMap[feed.accountId]
            // A missing follow entry counts as not followed.
            feed.isFollowCreator = followState.orFalse()

            val feedRelatedObj = feed.share
            if (feedRelatedObj != null) {
                // Source type 1 attaches a team, 2 a product and 3 a voice; any other value
                // attaches nothing.
                when (feedRelatedObj.sourceType) {
                    1 -> {
                        val teamItem = teamMap[feedRelatedObj.sourceId] // 群组类型
                        if (teamItem != null) {
                            val team = Group()
                            teamItem.fillIn(team, accountMap)
                            feed.team = team
                        }
                    }
                    2 -> {
                        // 商品类型
                        val product = productCodeMap[feedRelatedObj.sourceId]
                        if (product != null) {
                            feed.product = product
                        }
                    }

                    3 -> {
                        // 语音类型
                        val voiceItem = voicesMap[feedRelatedObj.sourceId]

                        if (voiceItem != null) {
                            // Music and author are looked up in their own maps and become null
                            // when absent.
                            voiceItem.music = voiceMusicsMap[voiceItem.music_id]
                            voiceItem.account = accountMap[voiceItem.account_id]
                        }
                        // For type 3 this assignment also runs when the lookup fails, which sets
                        // voice to null.
                        feed.voice = voiceItem
                    }

                }
            }

            feed.relatedRoom = chatRoomMap[feed.chatRoomId]
            // The entry's own team is used only when the share did not already supply one.
            if (feed.team == null) {
                feed.team = item.team
            }

            // 类型为 3 的"视频"转为音频
            feed.video?.also {
                if (it.type == 3) {
                    feed.audio = feed.video
                    feed.video = null
                }
            }

            feed.likeStatus = item.likeStatus
            feed.account = account
            feed.profile = profile

            // Topic ids with no entry in topicMap are dropped, and the order of topicIds is kept.
            feed.topics = mutableListOf<FeedTopic>().apply {
                feed.topicIds.forEach {
                    topicMap[it]?.let { topic -> this.add(topic) }
                }
            }

            //设置动态是否为置顶动态
            feed.isTopFeed = when (pageIndex) {
                "NEW", "RECOMMEND" -> {
                    // NEW and RECOMMEND use per-feed flags. When hasTopFeed is set, FRIEND marks
                    // raw index 3 and PERSON marks raw index 0. For example, if item 0 is hidden
                    // under PERSON, no feed is marked.
                    topFeedsMap[feed.id].orFalse()
                }

                "FRIEND" -> {
                    //全局是否有置顶feed
                    hasTopFeed && index == 3
                }

                "PERSON" -> {
                    //全局是否有置顶feed
                    hasTopFeed && index == 0
                }

                else -> false
            }

            // Each worn badge gets its full BadgeModel from the first entry in badges whose id
            // equals its productId. This changes the WearBadge objects held in the map itself.
            val badgeList = accountWearBadgeMap[feed.accountId] ?: listOf()

            //按 productId 匹配并填充完整勋章信息
            for (wearBadge in badgeList) {
                val completeBadgeInfo =
                    this.badges.firstOrNull { wearBadge.productId == it.id }
                if (completeBadgeInfo != null) {
                    wearBadge.badge = completeBadgeInfo
                }
            }
            // The badge list is stored only when the feed has an account.
            feed.account?.wearBadges = badgeList

            //转化pk
            if (item.feedPks.size in 2..5 && item.feedPks.all { !it.id.isNullOrEmpty() }) {
                //只对2到5个且id均不为空的pk进行处理
                feed.feedPkInfo = FeedPkInfo.create(item.feedPks.reversed())
            } else {
                feed.feedPkInfo = null
            }
            // This is null when the feed id has no like entry.
            feed.likeInfo = feedLikesMap[feed.id]

            items.add(feed)
        }
        // The token and pageMore are returned unchanged, however many entries were dropped.
        return ListPage.create(items, nextPageToken, pageMore)
    }
}
