/*
 * Holds one serializable ranking entry whose room stays null until a container's transform fills
 * it.
 */
package business.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
open class RoomRankItem: JavaSerializable {
    var room: ChatRoom? = null
    var id: String? = null
    var rank: Int = 0
    var score: Int = 0
    var scoreBehind: Int = 0
}
