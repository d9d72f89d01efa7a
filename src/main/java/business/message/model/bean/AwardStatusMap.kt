/*
 * Maps serialized keys "1" through "5" onto five integer properties, each defaulting to 1 when its
 * key is missing from the input.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class AwardStatusMap : JavaSerializable {
    @SerialName("1")
    var level1: Int = 1

    @SerialName("2")
    var level2: Int = 1

    @SerialName("3")
    var level3: Int = 1

    @SerialName("4")
    var level4: Int = 1

    @SerialName("5")
    var level5: Int = 1
}
