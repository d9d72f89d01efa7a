/*
 * Serializable account summary; the avatar field reads the avatar_url key, and every field has a
 * default so absent keys still decode.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404SimpleAccountInfo(
    val id: String = "",
    val name: String = "",
    @SerialName("avatar_url")
    val avatarUrl: String = "",
    val gender: Int = 0,
)
