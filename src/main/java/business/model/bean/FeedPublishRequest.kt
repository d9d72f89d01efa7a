/*
 * Carries the inputs for publishing one feed post: author, text, pictures or video, topics, linked
 * room, mentions and audio; only audioPicture and publishTiming can be reassigned later.
 */
package business.model.bean

import business.community.model.FeedTopic

class FeedPublishRequest(
    val account: AccountDetail,
    val text: String,
    val location: String, // 地理位置
    val attachedLink: String, // 附带链接
    val pictures: List<Photo>,
    val video: Photo?, // 视频
    val topics: List<FeedTopic>,
    val relatedRoom: ChatRoom?, // 关联的房间
    val options: Pair<Boolean, Int>?, //发送的选项
    val atUserMap: Map<String, String>, //艾特的用户
    val pkOptions: List<String>,
    val audioPath: String,
    val audioDuration: Long,
    var audioPicture: String,
    var publishTiming: Long?
)
