/*
 * Holds one tag record for kotlinx.serialization; properties with defaults are optional on decode,
 * so missing keys keep empty strings, null or zero.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class Tag : JavaSerializable {
        var id: String = ""
        var time: Time? = null
        var url: String? = null
        var content: String = ""
        @SerialName("type_id")
        var typeId: String = ""
        @SerialName("type_name")
        var typeName: String = ""
        var status: Int = 0
}
