/*
 * Holds one task record for kotlinx serialization, with some fields stored under different or
 * snake_case JSON keys.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class Task : JavaSerializable {
    var id = ""
    var time: Time? = null
    var name = ""
    var title = ""
    var description = ""

    /**
     * Read from and written to the JSON key coin, not award.
     */
    @SerialName("coin")
    var award = 0

    @SerialName("growth_value")
    var growthValue = 0L
    var status = 0

    @SerialName("mission_type")
    var missionType = 0
    var progress = 0
    var target = 0
}
