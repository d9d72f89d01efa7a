/*
 * Models a card record read from snake_case keys and derives an expiry instant, a validity check
 * and an effective level from it. A card counts as valid only with a positive type, no freeze flag
 * and an expiry still ahead of the clock, and its level falls to 0 while frozen.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orZero
import platform.JavaSerializable
import platform.util.currentTimeMillis

/**
 * 激活码
 */
@Serializable
class VipCard : JavaSerializable {
    /** 激活码 */
    @SerialName("id")
    var id: String = ""
    /** 有效时间 */
    @SerialName("time")
    var time: Time? = null
    @SerialName("type")
    var type: Int = 0
    @SerialName("valid_time")
    var validTime: Long = 0
    @SerialName("frozen_time")
    var frozenTime: Long = 0
    @SerialName("is_frozen")
    var isFrozen: Boolean = false


    /**
     * Expiry is the creation timestamp plus validTime, so createdAt 1000 and validTime 500 give
     * 1500, which validVip then compares with currentTimeMillis().
     */
    fun getVipExpireTime(): Long {
        return (this.time?.createdAt.orZero() + this.validTime)
    }

    /**
     * 是否有效VIP
     */
    fun validVip(): Boolean {
        if (type <= 0) return false
        if (isFrozen) return false
        return getVipExpireTime() > currentTimeMillis() // 过期时间 大于 当前时间
    }


    fun getVipLevel(): Int {
        return if (isFrozen) 0 else this.type
    }


    companion object {
        /**
         * Assigns every property from its arguments, so callers need not set fields one by one
         * after the no-argument constructor.
         */
        fun create(
            id: String,
            time: Time?,
            type: Int,
            validTime: Long,
            frozenTime: Long,
            isFrozen: Boolean
        ): VipCard {
            val vipCard = VipCard()
            vipCard.id = id
            vipCard.time = time
            vipCard.type = type
            vipCard.validTime = validTime
            vipCard.frozenTime = frozenTime
            vipCard.isFrozen = isFrozen
            return vipCard
        }
    }

}
