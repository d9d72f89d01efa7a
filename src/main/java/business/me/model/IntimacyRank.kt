/*
 * Serializable record of one account's ranking entry, holding its date, time, rank, score and an
 * optional relation binding.
 */
package business.me.model

import business.message.model.bean.RelationBind
import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class IntimacyRank(
    var id: String? = null,
    var account_id: String? = null,
    var date: Long = 0L,
    var time: Time? = null,
    var rank: Int = 0,
    var score: Int = 0,
    var bind: RelationBind? = null
) {
    /**
     * Not a constructor parameter, so it stays null until set after construction.
     */
    var account: AccountDetail? = null
}
