/*
 * Describes intimacy decoration state decoded from JSON; intimate_dress, expire_at and source_type
 * map onto renamed properties, while have keeps its own name as its key.
 */
package business.login.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class IntimacyModel : JavaSerializable {
    @SerialName("intimate_dress")
    var intimacyDress: IntimacyDecoration? = null

    var have = false

    @SerialName("expire_at")
    var expireAt: Long = 0L

    @SerialName("source_type")
    var sourceType = 0
}
