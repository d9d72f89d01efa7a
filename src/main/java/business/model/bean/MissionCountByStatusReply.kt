/*
 * Holds mission counts broken down by status, decoded with kotlinx.serialization and also
 * Java-serializable; any count missing from the input stays zero.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class MissionCountByStatusReply : JavaSerializable {
    var total: Int = 0

    var daily: Int = 0

    var weekly: Int = 0

    @SerialName("one_off")
    var oneOff: Int = 0
}
