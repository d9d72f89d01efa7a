/*
 * Mutable settings record decoded from JSON, with snake_case keys mapped to properties; every
 * property has a default, so missing keys decode to empty strings, zeros or an empty list.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SoulMatchConfig(
    var id:String? = "",

    @SerialName("account_id")
    var accountId:String? = "",

    var gender: Int = 0,

    @SerialName("gender_require")
    var genderRequire: Int = 0,

    var constellation: Int = 0,

    @SerialName("constellations_require")
    var constellationsRequire:List<Int> = emptyList(),

    var status: Int = 0,

    var target:Int = 0,
)
