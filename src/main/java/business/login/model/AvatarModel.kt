/*
 * Serializable record pairing an optional IntimacyDecoration avatar with a flag, expiry time,
 * source type and count.
 */
package business.login.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AvatarModel {
    var avatar: IntimacyDecoration? = null
    var have : Boolean = false
    var expire_at : Long = 0
    /**
     * Reads the JSON key source_type into sourceType.
     */
    @SerialName("source_type")
    var sourceType : Int = 0
    var count : Int = 0
}
