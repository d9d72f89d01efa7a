/*
 * Serializable record of ids plus exp and level counters; the empty and zero defaults let absent
 * fields decode.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

/**
 * 主播粉丝团信息
 */
@Serializable
class AnchorFansInfo {
    var id: String = ""
    var club_id: String = ""
    var member_id: String = ""
    var exp: Int = 0
    var level: Int = 0
}
