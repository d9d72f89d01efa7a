/*
 * Serializable question record; its play_type and king_level JSON keys map onto camelCase
 * properties.
 */
package business.message.model.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All properties have defaults, so JSON with absent keys still decodes.
 */
@Serializable
data class KingGameQuestion(
    val id:String? = "",
    var time: Time? = null,
    var text: String? = "",
    @SerialName("play_type")
    var playType: Int = 0,
    @SerialName("king_level")
    var kingLevel: Int = 0,
    var status: Int = 0,
)
