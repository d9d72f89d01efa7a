/*
 * Serializable leaderboard row whose mutable todayScore and account are filled in afterwards,
 * keyed by the id field.
 */
package business.game.dollMachine.rank

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DollMachineRankBean {
    val rank: Int = 0
    val score: Int = 0
    var todayScore: Int = 0
    @SerialName("id")
    val accountId: String? = null
    var account: Account? = null
}
