package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 娱乐扭蛋机 积分商品
 */

@Serializable
data class CapsuleScoreProduct(
    val type: Int = 0,
    @SerialName("sub_type")
    val subType: Int = 0,
    val name:String = "",
    val code:String = "",
    val prize:Int = 0,
    val limit:Int = 0,
    val sort:Int = 0,
    val icon:String = "",
    @SerialName("exchanged_count")
    val exchangedCount:Int = 0,
    @SerialName("expire_time")
    val expireTime:Long = 0
)
