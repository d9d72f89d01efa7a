/*
 * Holds one gift-ranking entry: a user id, rank and score, plus an account filled in later.
 */
package business.message.model.bean

import business.model.bean.Account
import kotlinx.serialization.Serializable

@Serializable
data class CPGiftRank(
    //用户id
    var id: String? = null,
    //排名
    var rank: Int = 0,
    //分数
    var score: Int = 0,
) {
    //用户信息
    var account: Account? = null
}
