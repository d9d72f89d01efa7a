/*
 * Serializable pack metadata read from snake_case JSON keys; each field falls back to zero when
 * its key is absent.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsulePackExtra(
    @SerialName("gift_pack_type")
    val giftPackType: Int = 0,
    @SerialName("limit_num")
    val limitNum: Int = 0,
    @SerialName("expire_time")
    val expireTime: Long = 0,
)
