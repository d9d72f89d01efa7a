/*
 * Pairs the account's and a friend's PlayerInfo from the account_play and friend_play keys; a
 * missing side stays null.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KingGameInfo(
    @SerialName("account_play")
    var accountPlayer: PlayerInfo? = null,

    @SerialName("friend_play")
    var friendPlayer: PlayerInfo? = null
)
