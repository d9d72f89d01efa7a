/*
 * Holds optional filter settings decoded from JSON, with snake_case names mapped to Kotlin
 * properties.
 */
package business.meet.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FilterBean() {
    var id:String? = null
    var time: Time? = null
    @SerialName("account_id") var accountId:String? = null
    @SerialName("location_name") var locationName:String? = null
    @SerialName("location_code") var locationCode:String? = null
    /**
     * The age bounds are nullable but default to 0, so a missing key yields 0 while an explicit
     * JSON null yields null.
     */
    @SerialName("min_age") var minAge:Int? = 0
    @SerialName("max_age") var maxAge:Int? = 0
    @SerialName("priority_gender") var priorityGender:Int = 0
}
