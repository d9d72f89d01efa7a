/*
 * Member entry of a circle, decoded by kotlinx.serialization from snake_case keys; every field has
 * a default, so absent keys still decode.
 */
package business.community.model

import business.model.bean.Account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class CircleMember : JavaSerializable {

    @SerialName("account_id")
    var accountId: String = ""

    @SerialName("joined_at")
    var joinedAt: Long = 0

    @SerialName("is_follow")
    var isFollow: Boolean = false

    /**
     * Uses its own name as key; stays null when not sent.
     */
    var account: Account? = null
}
