/*
 * Serializable model for the gender_type and open_screen_img JSON keys, defaulting to 0 and null
 * when a key is absent.
 */
package business.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LimitExtra {
    @SerialName("gender_type")
    val genderType: Int = 0

    @SerialName("open_screen_img")
    val openScreenImg: String? = null
}
