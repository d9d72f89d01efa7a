/*
 * Voice recording entry modelled for kotlinx.serialization, mapping snake_case keys to Kotlin
 * properties.
 */
package business.find.bean

import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the input keeps the value shown here.
 */
@Serializable
class VoiceRecordItem {
    var id: String? = ""
    var time: Time? = null
    @SerialName("account_id") var accountId:String? = ""
    /**
     * With no SerialName, this key is the property name as written.
     */
    var accountDetail: AccountDetail? = null
    @SerialName("music_id") var musicId:String? = ""
    var songDetail: VoiceHotSong? = null
    @SerialName("voice_url") var voiceUrl:String? = ""
    @SerialName("voice_duration") var voiceDuration:Long = 0
    @SerialName("reply_count") var replyCount:Int = 0
    @SerialName("is_deleted") var isDeleted:Boolean = false
    var status:Int = 0
}
