/*
 * Holds a user's full profile on top of the base Account, with the @SerialName annotations mapping
 * snake_case keys to properties and unannotated properties using their own names. The registLevel
 * and scoreRank getters are recomputed on each read from stored fields and, having no backing
 * field, are not serialized. fillIn lets one instance absorb another's values after the base class
 * has copied its own part.
 */
package business.model.bean

import business.me.model.Region
import business.me.model.UpdatePictureModel
import business.me.model.VoiceInfo
import business.me.status.ProfileStatusSnapshot
import business.message.room.voice.model.bean.SayHiContentBean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable
import platform.util.currentTimeMillis

@Serializable
class AccountDetail : Account(), JavaSerializable {
    /**
     * 注册等级
     */
    val registLevel: Int
        get() {
            // A null time or createdAt becomes 0, so an account without a registration time gets
            // level 0.
            val createdAt = time?.createdAt ?: 0
            if (createdAt > 0) {
                val time = currentTimeMillis()
                // createdAt is treated as epoch milliseconds, like currentTimeMillis, and the
                // difference is divided by the milliseconds in a day and truncated to whole days.
                val day = ((time - createdAt) / (1000 * 60 * 60 * 24)).toInt()
                // One level per full 90 days, plus one once past the seventh day: 5 days gives 0,
                // 30 days gives 1, 100 days gives 1 + 1 = 2.
                return day / 90 + if (day > 7) 1 else 0
            }
            return 0
        }

    var time: Time? = null     //注册时间
    var location: List<String>? = null  //地点
    var height: Int = 0         //身高
    @SerialName("target_ids")
    var targetIds: List<String>? = null

    @SerialName("pictures")
    var pictureUrls: List<UpdatePictureModel>? = null
    @SerialName("account_music_id")
    var accountMusicId: String? = null

    @SerialName("about_me")
    var aboutMe: String? = null
    @SerialName("profile_status")
    var profileStatus: ProfileStatusSnapshot? = null
    var uid: Long = 0
    var phone: String = ""
    @SerialName("tag_ids")
    var tagIds: List<String>? = null
    @SerialName("tag_ids_updated_at")
    var tagIdsUpdatedAt: Long = 0
    @SerialName("impression_ids")
    var impressionIds: List<String>? = null
    var music: Music? = null
    @SerialName("like_count")
    var likeCount: Int = 0
    @SerialName("tag_names")
    var tagNames: List<String>? = null
    /**
     * Built from the inherited rankType and rank through ScoreRank.toScoreRank, so it always
     * reflects their current values.
     */
    val scoreRank: ScoreRank?
        get() = ScoreRank.Companion.toScoreRank(rankType, rank)
    @SerialName("verify_status")
    var verifyStatus: Int = 0
    @SerialName("comment_count")
    var commentCount: Int = 0
    @SerialName("ip_region")
    var ipRegion: Region? = null
    @SerialName("voice")
    var voiceInfo: VoiceInfo? = null
    @SerialName("voice_status")
    var voiceStatus = 0
    var say_hi_content: List<SayHiContentBean>? = null
    var auto_reply = false
    var auto_reply_content: String = ""
    var scout_content: String = ""

    @SerialName("guild_id")
    var guildId: String = ""
    internal var keywordsField: List<String>? = null


    /**
     * The base part is copied first, and the detail fields only when the source is also an
     * AccountDetail; properties not assigned below, such as phone and guildId, keep their current
     * values.
     */
    override fun fillIn(account: Account) {
        super.fillIn(account)
        if (account !is AccountDetail) {
            return
        }
        // Lists and objects are assigned by reference, so both instances share the same instances
        // afterwards.
        this.time = account.time
        this.location = account.location
        this.height = account.height
        this.targetIds = account.targetIds
        this.pictureUrls = account.pictureUrls
        this.accountMusicId = account.accountMusicId
        this.aboutMe = account.aboutMe
        this.profileStatus = account.profileStatus
        this.uid = account.uid
        this.tagIds = account.tagIds
        this.tagIdsUpdatedAt = account.tagIdsUpdatedAt
        this.impressionIds = account.impressionIds
        this.music = account.music
        this.likeCount = account.likeCount
        this.tagNames = account.tagNames
        this.verifyStatus = account.verifyStatus
        this.commentCount = account.commentCount
        this.ipRegion = account.ipRegion
        this.voiceInfo = account.voiceInfo
        this.voiceStatus = account.voiceStatus

    }

    companion object {
        const val MEET_USER_NONE: Int = 0      //没有喜欢我
        const val MEET_USER_LIKE: Int = 1      //我喜欢别人
        const val MEET_BELIKED_BY_OTHER: Int = 2           //别人喜欢我
        const val MEET_USER_MUTUAL_LIKE: Int = 3 //互相喜欢
    }
}
