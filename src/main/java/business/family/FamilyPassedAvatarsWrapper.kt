/*
 * Deserializes an avatar_urls array into a string list, defaulting to empty.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyPassedAvatarsWrapper(
    @SerialName("avatar_urls")
    var avatarUrls: List<String> = emptyList()
)
