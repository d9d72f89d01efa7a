/*
 * Holds one voice record tied to an account and a music entry, read from JSON with snake_case keys
 * set by SerialName. toVoiceItem turns it into a VoiceItem, and copy duplicates it field by field.
 */
package business.message.model.bean

import business.find.bean.MusicItem
import business.find.bean.VoiceHotSong
import business.find.bean.VoiceItem
import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.ICopyable
import library.extension.orZero

@Serializable
class MyVoiceItemBean :
    ICopyable<MyVoiceItemBean> {
    var id: String? = null
    var time: Time? = null
    @SerialName("account_id")
    var accountId: String? = null
    @SerialName("music_id")
    var musicId: String? = null
    @SerialName("voice_url")
    var voiceUrl: String? = null
    /**
     * Nullable but defaults to 0, so a missing key gives 0 while an explicit JSON null stays null
     * until toVoiceItem passes it through orZero.
     */
    @SerialName("voice_duration")
    var voiceDuration: Long? = 0
    @SerialName("reply_count")
    var replyCount: Int = 0
    @SerialName("is_deleted")
    var isDeleted: Boolean = false
    var status: Int = 0
    @SerialName("like_count")
    var likeCount: Int = 0
    @SerialName("is_like")
    var isLike: Boolean = false
    @SerialName("gift_value")
    var giftValue: Int = 0
    @SerialName("complete_count")
    var completeCount: Int = 0
    @SerialName("stay_time_count")
    var stayTimeCount: Int = 0
    var music: VoiceHotSong? = null

    /**
     * Null strings become "", the account comes from the caller, and likeCount goes to likeNum;
     * time, status, isLike, replyCount and the other counts are not carried over.
     */
    fun toVoiceItem(account: AccountDetail): VoiceItem {
        val item = VoiceItem()
        item.id = id ?: ""
        item.account_id = accountId ?: ""
        item.music_id = musicId ?: ""
        item.voice_url = voiceUrl ?: ""
        item.voice_duration = voiceDuration.orZero()
        item.music = MusicItem().apply {
            id = music?.id ?: ""
            type = music?.type ?: 0
            // The this@ label is needed because inside apply a bare accountId would refer to the
            // MusicItem's own property.
            accountId = this@MyVoiceItemBean.accountId ?: ""
            songName = music?.name ?: ""
            singerName = music?.author ?: ""
            first = music?.postLyrics ?: ""
            second = music?.pickUpLyrics ?: ""
        }
        item.account = account
        item.likeNum = likeCount
        item.giftValue = giftValue
        return item
    }

    /**
     * Shallow copy: time and music point to the same objects as the source. Any new field must be
     * added here too, or copies will drop it.
     */
    override fun copy(): MyVoiceItemBean {
        val bean = MyVoiceItemBean()
        bean.id = id
        bean.time = time
        bean.accountId = accountId
        bean.musicId = musicId
        bean.voiceUrl = voiceUrl
        bean.voiceDuration = voiceDuration
        bean.replyCount = replyCount
        bean.isDeleted = isDeleted
        bean.status = status
        bean.likeCount = likeCount
        bean.giftValue = giftValue
        bean.completeCount = completeCount
        bean.stayTimeCount = stayTimeCount
        bean.music = music
        bean.isLike = isLike
        return bean
    }

}
