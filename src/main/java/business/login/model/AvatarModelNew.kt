/*
 * Serializable avatar catalogue entry read from JSON. Every field has a default, so a missing key
 * keeps that default instead of failing decoding.
 */
package business.login.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AvatarModelNew {
    var id : String = ""
    var time: Time? = null
    var name : String = ""
    var code : String = ""
    @SerialName("source_type")
    var sourceType : Int = 0
    @SerialName("source_url")
    var sourceUrl : String = ""
    var cover : String = ""
    var intro : String = ""
    var sort : Int = 0
    /**
     * Keys activity_start and activity_end map to these Long fields, which stay 0 when absent.
     */
    @SerialName("activity_start")
    var activityStart : Long = 0
    @SerialName("activity_end")
    var activityEnd : Long = 0
    @SerialName("gender_type")
    var genderType : Int = 0
}
