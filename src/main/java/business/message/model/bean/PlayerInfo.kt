/*
 * Serializable player record whose account and friend ids use the serial names account_id and
 * friend_id.
 */
package business.message.model.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when a key is absent; the ids default
 * to empty strings, not null.
 */
@Serializable
data class PlayerInfo(
    var id: String? = "",
    var time: Time? = null,
    @SerialName("account_id")
    var accountId: String? = "",
    @SerialName("friend_id")
    var friendId: String? = "",
    var nickname: String? = null,
    var status: Int = 0,
    var level: Int = 0,
)
