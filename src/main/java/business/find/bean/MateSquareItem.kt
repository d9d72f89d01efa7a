/*
 * Holds one serializable mate-square post, with snake_case JSON keys mapped through SerialName,
 * and makes field-by-field copies of it.
 */
package business.find.bean

import business.model.bean.AccountDetail
import business.model.bean.Photo
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.ICopyable

@Serializable
class MateSquareItem : ICopyable<MateSquareItem> {
    var id: String? = null
    var time: Time? = null
    @SerialName("account_id")
    var accountId: String? = null
    var accountInfo: AccountDetail? = null
    @SerialName("recruit_type")
    var recruitType: Int = -1
    var labels: List<MateSquareTag>? = null
    var declaration: String? = null
    @SerialName("voice_url")
    var voiceUrl: String? = null
    @SerialName("voice_time")
    var voiceTime: Long = 0L
    var city: String? = null
    var applied: Boolean = false
    var pictures: List<Photo>? = null

    override fun hashCode(): Int {
        // Only id, time and accountId feed the hash; a null id becomes the text "null" and a null
        // time adds 0, so id "a", no time and accountId "b" hash the string "a0b".
        return (id + time.hashCode() + accountId).hashCode()
    }

    override fun copy(): MateSquareItem {
        // The copy is shallow: labels, pictures, time and accountInfo stay shared with the
        // original.
        val item = MateSquareItem()
        item.id = this.id
        item.time = this.time
        item.accountId = this.accountId
        item.accountInfo = this.accountInfo
        item.recruitType = this.recruitType
        item.labels = this.labels
        item.declaration = this.declaration
        item.voiceUrl = this.voiceUrl
        item.voiceTime = this.voiceTime
        item.city = this.city
        item.applied = this.applied
        item.pictures = this.pictures
        return item
    }
}
