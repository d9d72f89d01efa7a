/*
 * Holds an optional nested mission record and an integer finish status, serializable through both
 * kotlinx.serialization and JavaSerializable.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class MissionDetail:JavaSerializable {

    @Serializable
    class MissionInfo : JavaSerializable {
        var type: Int = 0
        var name: String = ""
        var exp: Int = 0

        /**
         * SerialName maps the snake_case key gift_code to giftCode; because every property has a
         * default, absent keys decode without error.
         */
        @SerialName("gift_code")
        var giftCode : String = ""
    }

    var mission: MissionInfo? = null

    @SerialName("finish_status")
    var finishStatus: Int = 0
}
