/*
 * Serializable registration profile; every property has a default, so kotlinx.serialization treats
 * each key as optional, and @SerialName maps snake_case keys onto camelCase properties.
 */
package business.login.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RegisterResponse {
    var phone: String? = null
    @SerialName("phone_area_code")
    var phoneAreaCode: String? = null
    var name: String? = null
    /**
     * Zero here also stands for an absent key, so a missing gender or birthday reads the same as
     * an explicit zero.
     */
    var gender: Int = 0
    var birthday: Long = 0
    var location: List<String>? = null
    @SerialName("target_ids")
    var targetIds: List<String>? = null
    @SerialName("picture_url")
    var pictureUrl: String? = null
    @SerialName("avatar_url")
    var avatarUrl: String? = null
}
