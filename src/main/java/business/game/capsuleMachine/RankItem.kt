/*
 * Serializable rank entry with snake_case keys for the account, avatar and room ids. Absent fields
 * decode as empty strings or 0.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RankItem(
    @SerialName("account_id")
    val accountId:String = "",
    val name:String = "",
    @SerialName("avatar_url")
    val avatarUrl:String = "",
    @SerialName("room_id")
    val roomId:String = "",
    val score:Long = 0
)
