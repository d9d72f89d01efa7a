/*
 * Mutable ranking entry for one member, where the rank and score fields default to zero and the
 * account and id fields to null.
 */
package business.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
open class RoomOnlineRankMember : JavaSerializable {
    var account: Account? = null

    /**
     * 用户id
     */
    var id: String? = null

    /**
     * 名次
     */
    var rank: Int = 0

    /**
     * 当前排名得分
     */
    var score: Int = 0

    /**
     * 上一名得分差
     */
    var scoreBehind: Int = 0
}
