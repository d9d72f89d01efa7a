/*
 * Holds one support record: who gave it, when, and how much, read from snake_case keys. Missing
 * fields default to empty or zero.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//灵石助力记录
@Serializable
class SpiritStoneSupportLog {
    /**用户id*/
    @SerialName( "account_id")
    var accountId = ""

    @SerialName( "account_name")
    var accountName = ""

    @SerialName( "created_at")
    var createdAt = 0L

    /**助力值金额*/
    var amount = 0L
}
