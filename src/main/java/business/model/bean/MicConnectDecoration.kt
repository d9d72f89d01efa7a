/*
 * Serializable mic-connect dress entry mapping snake_case keys; absent fields default to null,
 * false or zero.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MicConnectDecoration(
    @SerialName("mic_connect_dress")
    var micConnectDress: MicConnectDress? = null,
    var have: Boolean = false,
    @SerialName("expire_at")
    var expireAt: Long = 0,
    @SerialName("bag_source_type")
    var bagSourceType: Int = 0,
    var count: Int = 0
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var selected = false
}
